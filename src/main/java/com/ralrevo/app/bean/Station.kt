package com.ralrevo.app.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * @param timezoneid 时区
 * @param electrovalence 电价
 * @param sumenergy 累积发电量
 * @param collecttype 是否网络采集， 1 网络采集， 2本地采集
 * @param installed 是否已安装
 * @param installstep 安装阶段
 * @param honeybeeCount 智慧蜂数量
 * @param beehiveCount 智慧蜂箱数量
 * @param queenbeeCount 母蜂数量
 * @param status 数据逻辑状态
 * @param onStatus 数据在线状态
 * @param inverterBrands 逆变器品牌
 * @param pvModuleBrands 电池板品牌
 * @param installedCapacity 安装容量
 * @param isDoubleSide 光伏板是否双面板
 */
@Parcelize
data class Station(
    var id: String? = null,
    var name: String? = null,
    var picname: String? = null,
    var stationNo: String? = null,
    var longitude: String? = null,
    var latitude: String? = null,
    var projectnum: String? = null,
    var projectmanager: String? = null,
    var phone: String? = null,
    var installcomany: String? = null,
    var peakpower: String? = null,
    var country: String? = null,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var street: String? = null,
    var postcode: String? = null,
    var timezoneid: Int? = null,
    var gTimezoneId: String? = null,
    var electrovalence: Double? = null,
    var monetaryunit: String? = null,
    var installed: Boolean? = null,
    var installstep: Int? = null,
    var sumenergy: Double? = null,
    var sumenergy1: Double? = null,
    var collecttype: Int? = null,
    var panelCount: Int? = null,
    var beehiveCount: Int? = null,
    var honeybeeCount: Int? = null,
    var queenbeeCount: Int? = null,
    var scoutbeeCount: Int? = null,
    var smartbeeCount: Int? = null,
    var stationlayoutid: String? = null,
    var tenantId: String? = null,
    var status: Int? = null,
    var creator: String? = null,
    var createdon: Date? = null,
    var modified: Date? = null,
    var editor: String? = null,
    var deleted: Boolean? = null,
    var onStatus: Int? = null,
    var onStatusName: String? = null,
    var installedName: String? = null,
    var isChecked: Boolean = false,

    var control: Boolean = false,
    var edit: Boolean = false,
    var remove: Boolean = false,
    var receiveNotice: Boolean = false,
    var inverterBrands: String? = null,
    var pvModuleBrands: String? = null,
    var hasQueenbee: Boolean = false,
    var hasBeehive: Boolean = false,
    var hasHoneybee: Boolean = false,
    var hasSinengInverter: Boolean = false,
    var hasHyxiInverter: Boolean = false,
    var hasHornet: Boolean = false,
    var inverterIds: List<String>? = null,
    var sinengInverterIds: List<String>? = null,
    var inverterList: MutableList<Inverter>? = null,
    var pvModuleTypeList: MutableList<PVModuleType>? = null,
    var installedCapacity: Double? = null,
    var isDoubleSide: Boolean? = null
) : Parcelable
