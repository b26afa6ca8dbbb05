/*
 * Holds one inverter's status snapshot as a Parcelable data class whose nullable fields all
 * default to null, so a Gson-parsed object keeps null for any JSON key that is absent. The six
 * nested status objects are read from JSON keys ending in "Vo" through SerializedName, while the
 * other fields use their property names as keys.
 */
package com.ralrevo.app.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and reads only primary-constructor properties, so any new field must be added
 * to this constructor, or it is lost when the object crosses a Parcel.
 */
@Parcelize
data class InverterStatus(var inverterId:String ?=null,
                          var communicationSn:String ?=null,
                          var status:Int? =null,
                          var peakPower:Double?=null,
                          var wifiVersion:String ?=null,
                          var softwareVersion:String ?=null,
                          var dspMasterVersion:String ?=null,
                          var dspSubVersion:String ?=null,
                          var deviceModel:String ?=null,
                          var transTime: java.util.Date ?= null,
                          @SerializedName("inverterHomeStatusVo")
                           var inverterHomeStatus: InverterHomeStatus?=null,
                          @SerializedName("inverterSolarStatusVo")
                           var inverterSolarStatus: InverterSolarStatus ?=null,
                          @SerializedName("inverterBatteryStatusVo")
                           var inverterBatteryStatus: InverterBatteryStatus?=null,
                          @SerializedName("inverterLoadStatusVo")
                           var inverterLoadStatus: InverterLoadStatus ?=null,
                          @SerializedName("inverterGeneratorStatusVo")
                           var inverterGeneratorStatus: InverterGeneratorStatus ?=null,
                          @SerializedName("inverterGridStatusVo")
                           var inverterGridStatus: InverterGridStatus?= null): Parcelable
