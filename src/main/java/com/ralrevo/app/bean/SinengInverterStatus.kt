/*
 * Holds one inverter status snapshot as a data class whose properties are all mutable and
 * nullable, and moves it through an Android Parcel. writeToParcel walks the constructor properties
 * in declaration order. Strings go out with writeString and dates with writeSerializable. Nullable
 * numbers go out as a presence int followed by the value. Each nested list goes out as a presence
 * int, a count and then every element, written by that element's own writeToParcel. The CREATOR
 * object reads the same sequence back, rebuilding the lists through SinengWarnCode.CREATOR and
 * SinengSubData.CREATOR, so the two sides stay compatible only while their field order and
 * encodings match exactly.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * 逆变器状态出参实体
 * @param deviceId 设备ID
 * @param deviceModel 设备型号
 * @param status 设备状态
 * @param warning 故障代码
 * @param uwRunMode 运行模式
 * @param collectTime 采集时间
 * @param collectorSn 采集器序列号
 * @param ctype 通讯类型
 * @param rssiLevel 信号质量
 * @param cdevType 采集器类型
 * @param devModel 采集器型号
 * @param ccommunStatus 采集器通讯状态
 * @param ratedPower 逆变器额定功率
 * @param idevType 逆变器类型
 * @param eToday 今日发电量
 * @param eTotal 累计发电量
 * @param pvMppt mppt输出
 * @param pvString 组串输出
 */
data class SinengInverterStatus(
    var deviceId: String? = null,
    var deviceModel: String? = null,
    var status: Int? = null,
    var warning: String? = null,
    var mosFlg: Int? = null,
    var uwRunMode: Int? = null,
    var modifyTime: Date? = null,
    var createTime: Date? = null,
    var stationId: String? = null,
    var transTime: Date? = null,
    var collectTime: Long? = null,
    var collectorSn: String? = null,
    var ctype: Int? = null,
    var rssiLevel: Int? = null,
    var cdevType: Int? = null,
    var devModel: String? = null,
    var ccommunStatus: Int? = null,
    var ratedPower: Long? = null,
    var idevType: Int? = null,
    var eToday: Double? = null,
    var eTotal: Double? = null,
    var pvMppt: String? = null,
    var pvString: String? = null,
    var ac: String? = null,
    var pac: Double? = null,
    var rac: Double? = null,
    var factor: Double? = null,
    var inmacTemp: Double? = null,
    var efficiency: Double? = null,
    var mpptPower: Double? = null,
    var disheatTemp: Double? = null,
    var boost1Temp: Double? = null,
    var boost2Temp: Double? = null,
    var successRate: Double? = null,
    var dcTemp: Double? = null,
    var cMod: String? = null,
    var pofEn: String? = null,
    var usId: String? = null,
    var epsRst: String? = null,
    var epsZyg: Double? = null,
    var epsF: Double? = null,
    var bA1: String? = null,
    var bA2: String? = null,
    var bA3: String? = null,
    var bA4: Double? = null,
    var bA5: Double? = null,
    var bA6: Double? = null,
    var bA7: Double? = null,
    var bA8: String? = null,
    var bA9: String? = null,
    var bA10: Double? = null,
    var b2A1: String? = null,
    var b2A2: String? = null,
    var b2A3: String? = null,
    var b2A4: Double? = null,
    var b2A5: Double? = null,
    var b2A6: Double? = null,
    var b2A7: Double? = null,
    var b2A8: String? = null,
    var b2A9: String? = null,
    var b2A10: Double? = null,
    var meterRst: String? = null,
    var meter2Rst: String? = null,
    var mA1: Double? = null,
    var mA2: Double? = null,
    var mA3: String? = null,
    var mA4: String? = null,
    var mA5: String? = null,
    var mA6: String? = null,
    var m2A1: Double? = null,
    var m2A2: Double? = null,
    var m2A3: Double? = null,
    var m2A4: String? = null,
    var aP: Double? = null,
    var todA1: Double? = null,
    var todA2: Double? = null,
    var todA3: Double? = null,
    var todA4: Double? = null,
    var todA5: Double? = null,
    var todA6: Double? = null,
    var todA7: Double? = null,
    var totA1: Double? = null,
    var totA2: Double? = null,
    var sinengWarnCodeVoList: List<SinengWarnCode>? = null,
    var pvMppt2Obj: List<SinengSubData>? = null,
    var pvString2Obj: List<SinengSubData>? = null,
    var ac2Obj: List<SinengSubData>? = null,
    var warning2Obj: List<SinengSubData>? = null,
    var epsRst2Obj: List<SinengSubData>? = null,
    var meterRst2Obj: List<SinengSubData>? = null,
    var meter2Rst2Obj: List<SinengSubData>? = null
) : Parcelable {

    // Serializes every property in the same order that CREATOR.createFromParcel reads them. The
    // Parcel stores no field names or tags, so position alone identifies each value. Adding,
    // removing or reordering a property here without the identical change in createFromParcel
    // shifts every later read onto the wrong bytes. The flags argument is passed on unchanged to
    // nested elements.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings need no presence marker because writeString records null itself and readString
        // returns it, so deviceId = null round-trips as null.
        dest.writeString(deviceId)
        dest.writeString(deviceModel)
        // Nullable numbers use a marker int: 1 followed by the value when present, or a lone 0
        // when null. For status = 3 the parcel gets 1 then 3; for status = null it gets only 0,
        // and the reader, seeing 0, skips the value read. The reader treats any non-zero marker as
        // present.
        if (status != null) {
            dest.writeInt(1)
            // The !! is needed because status is a mutable property, which Kotlin will not
            // smart-cast after the null check.
            dest.writeInt(status!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(warning)
        if (mosFlg != null) {
            dest.writeInt(1)
            dest.writeInt(mosFlg!!)
        } else {
            dest.writeInt(0)
        }
        if (uwRunMode != null) {
            dest.writeInt(1)
            dest.writeInt(uwRunMode!!)
        } else {
            dest.writeInt(0)
        }
        // Dates travel as Java-serialized objects. writeSerializable accepts null, and the reader
        // casts the result back with as Date?, so a null modifyTime comes back as null.
        dest.writeSerializable(modifyTime)
        dest.writeSerializable(createTime)
        dest.writeString(stationId)
        dest.writeSerializable(transTime)
        // collectTime is a Long, so its value goes out with writeLong after the int marker. The
        // reader must use readLong here, because an int read would consume only part of the value
        // and misalign every field that follows.
        if (collectTime != null) {
            dest.writeInt(1)
            dest.writeLong(collectTime!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(collectorSn)
        if (ctype != null) {
            dest.writeInt(1)
            dest.writeInt(ctype!!)
        } else {
            dest.writeInt(0)
        }
        if (rssiLevel != null) {
            dest.writeInt(1)
            dest.writeInt(rssiLevel!!)
        } else {
            dest.writeInt(0)
        }
        if (cdevType != null) {
            dest.writeInt(1)
            dest.writeInt(cdevType!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(devModel)
        if (ccommunStatus != null) {
            dest.writeInt(1)
            dest.writeInt(ccommunStatus!!)
        } else {
            dest.writeInt(0)
        }
        // ratedPower is also a Long and follows the same pattern as collectTime: a marker, then
        // writeLong.
        if (ratedPower != null) {
            dest.writeInt(1)
            dest.writeLong(ratedPower!!)
        } else {
            dest.writeInt(0)
        }
        if (idevType != null) {
            dest.writeInt(1)
            dest.writeInt(idevType!!)
        }else{
            dest.writeInt(0)
        }
        // eToday and eTotal are Doubles, written as a marker plus writeDouble. readDouble restores
        // the same bits, so a value such as 12.5 returns as 12.5.
        if (eToday != null) {
            dest.writeInt(1)
            dest.writeDouble(eToday!!)
        }else{
            dest.writeInt(0)
        }
        if (eTotal != null) {
            dest.writeInt(1)
            dest.writeDouble(eTotal!!)
        }else{
            dest.writeInt(0)
        }
        // These three strings are written with no marker. The lists pvMppt2Obj, pvString2Obj and
        // ac2Obj are separate properties, written only at the end of the parcel.
        dest.writeString(pvMppt)
        dest.writeString(pvString)
        dest.writeString(ac)
        if (pac != null) {
            dest.writeInt(1)
            dest.writeDouble(pac!!)
        }else{
            dest.writeInt(0)
        }
        if (rac != null) {
            dest.writeInt(1)
            dest.writeDouble(rac!!)
        }else{
            dest.writeInt(0)
        }
        if (factor != null) {
            dest.writeInt(1)
            dest.writeDouble(factor!!)
        }else{
            dest.writeInt(0)
        }
        if (inmacTemp != null) {
            dest.writeInt(1)
            dest.writeDouble(inmacTemp!!)
        }else{
            dest.writeInt(0)
        }
        if (efficiency != null) {
            dest.writeInt(1)
            dest.writeDouble(efficiency!!)
        }else{
            dest.writeInt(0)
        }
        if (mpptPower != null) {
            dest.writeInt(1)
            dest.writeDouble(mpptPower!!)
        }else{
            dest.writeInt(0)
        }
        if (disheatTemp != null) {
            dest.writeInt(1)
            dest.writeDouble(disheatTemp!!)
        }else{
            dest.writeInt(0)
        }
        if (boost1Temp != null) {
            dest.writeInt(1)
            dest.writeDouble(boost1Temp!!)
        }else{
            dest.writeInt(0)
        }
        if (boost2Temp != null) {
            dest.writeInt(1)
            dest.writeDouble(boost2Temp!!)
        }else{
            dest.writeInt(0)
        }
        if (successRate != null) {
            dest.writeInt(1)
            dest.writeDouble(successRate!!)
        }else{
            dest.writeInt(0)
        }
        if (dcTemp != null) {
            dest.writeInt(1)
            dest.writeDouble(dcTemp!!)
        }else{
            dest.writeInt(0)
        }
        // Four strings are written in a row with no markers between them, matching four
        // consecutive readString calls in createFromParcel.
        dest.writeString(cMod)
        dest.writeString(pofEn)
        dest.writeString(usId)
        dest.writeString(epsRst)
        if (epsZyg != null) {
            dest.writeInt(1)
            dest.writeDouble(epsZyg!!)
        }else{
            dest.writeInt(0)
        }
        if (epsF != null) {
            dest.writeInt(1)
            dest.writeDouble(epsF!!)
        }else{
            dest.writeInt(0)
        }
        // The bA group mixes strings and doubles. bA1 to bA3, bA8 and bA9 are strings, while bA4
        // to bA7 and bA10 are marker-prefixed doubles. The reader mirrors this exact mix, so
        // changing the type of one of these properties means changing both its write call and its
        // read call.
        dest.writeString(bA1)
        dest.writeString(bA2)
        dest.writeString(bA3)
        if (bA4 != null) {
            dest.writeInt(1)
            dest.writeDouble(bA4!!)
        }else{
            dest.writeInt(0)
        }
        if (bA5 != null) {
            dest.writeInt(1)
            dest.writeDouble(bA5!!)
        }else{
            dest.writeInt(0)
        }
        if (bA6 != null) {
            dest.writeInt(1)
            dest.writeDouble(bA6!!)
        }else{
            dest.writeInt(0)
        }
        if (bA7 != null) {
            dest.writeInt(1)
            dest.writeDouble(bA7!!)
        }else{
            dest.writeInt(0)
        }
        dest.writeString(bA8)
        dest.writeString(bA9)
        if (bA10 != null) {
            dest.writeInt(1)
            dest.writeDouble(bA10!!)
        }else{
            dest.writeInt(0)
        }
        // The b2A group repeats the bA layout field for field, so both sides must keep the same
        // string and double pattern.
        dest.writeString(b2A1)
        dest.writeString(b2A2)
        dest.writeString(b2A3)
        if (b2A4 != null) {
            dest.writeInt(1)
            dest.writeDouble(b2A4!!)
        }else{
            dest.writeInt(0)
        }
        if (b2A5 != null) {
            dest.writeInt(1)
            dest.writeDouble(b2A5!!)
        }else{
            dest.writeInt(0)
        }
        if (b2A6 != null) {
            dest.writeInt(1)
            dest.writeDouble(b2A6!!)
        }else{
            dest.writeInt(0)
        }
        if (b2A7 != null) {
            dest.writeInt(1)
            dest.writeDouble(b2A7!!)
        }else{
            dest.writeInt(0)
        }
        dest.writeString(b2A8)
        dest.writeString(b2A9)
        if (b2A10 != null) {
            dest.writeInt(1)
            dest.writeDouble(b2A10!!)
        }else{
            dest.writeInt(0)
        }
        // meterRst and meter2Rst are strings written back to back, ahead of the mA readings.
        dest.writeString(meterRst)
        dest.writeString(meter2Rst)
        // mA1 and mA2 are marker-prefixed doubles, followed by four plain strings, mA3 to mA6.
        if (mA1 != null) {
            dest.writeInt(1)
            dest.writeDouble(mA1!!)
        }else{
            dest.writeInt(0)
        }
        if (mA2 != null) {
            dest.writeInt(1)
            dest.writeDouble(mA2!!)
        }else{
            dest.writeInt(0)
        }
        dest.writeString(mA3)
        dest.writeString(mA4)
        dest.writeString(mA5)
        dest.writeString(mA6)
        // m2A1 to m2A3 are doubles and m2A4 is a string, which differs from the mA group's two
        // doubles and four strings. The reader follows the same split.
        if (m2A1 != null) {
            dest.writeInt(1)
            dest.writeDouble(m2A1!!)
        }else{
            dest.writeInt(0)
        }
        if (m2A2 != null) {
            dest.writeInt(1)
            dest.writeDouble(m2A2!!)
        }else{
            dest.writeInt(0)
        }
        if (m2A3 != null) {
            dest.writeInt(1)
            dest.writeDouble(m2A3!!)
        }else{
            dest.writeInt(0)
        }
        dest.writeString(m2A4)
        if (aP != null) {
            dest.writeInt(1)
            dest.writeDouble(aP!!)
        }else{
            dest.writeInt(0)
        }
        // The seven todA values and two totA values are all marker-prefixed doubles. A fully
        // populated run of them takes nine ints and nine doubles, while an all-null run takes just
        // nine ints.
        if (todA1 != null) {
            dest.writeInt(1)
            dest.writeDouble(todA1!!)
        }else{
            dest.writeInt(0)
        }
        if (todA2 != null) {
            dest.writeInt(1)
            dest.writeDouble(todA2!!)
        }else{
            dest.writeInt(0)
        }
        if (todA3 != null) {
            dest.writeInt(1)
            dest.writeDouble(todA3!!)
        }else{
            dest.writeInt(0)
        }
        if (todA4 != null) {
            dest.writeInt(1)
            dest.writeDouble(todA4!!)
        }else{
            dest.writeInt(0)
        }
        if (todA5 != null) {
            dest.writeInt(1)
            dest.writeDouble(todA5!!)
        }else{
            dest.writeInt(0)
        }
        if (todA6 != null) {
            dest.writeInt(1)
            dest.writeDouble(todA6!!)
        }else{
            dest.writeInt(0)
        }
        if (todA7 != null) {
            dest.writeInt(1)
            dest.writeDouble(todA7!!)
        }else{
            dest.writeInt(0)
        }
        if (totA1 != null) {
            dest.writeInt(1)
            dest.writeDouble(totA1!!)
        }else{
            dest.writeInt(0)
        }
        if (totA2 != null) {
            dest.writeInt(1)
            dest.writeDouble(totA2!!)
        }else{
            dest.writeInt(0)
        }
        // Lists come last. A non-null list writes marker 1, its size and then each element, while
        // a null list writes only 0. An empty list writes 1 and 0 and is read back as an empty
        // ArrayList rather than null, so null and empty stay distinct. For a list of two warning
        // codes the parcel gets 1, 2, then the bytes of the first element and then the second.
        if (sinengWarnCodeVoList != null) {
            dest.writeInt(1)
            dest.writeInt(sinengWarnCodeVoList!!.size)
            for (item in sinengWarnCodeVoList!!) {
                // Each element writes itself in place rather than through writeParcelable, so no
                // class name is recorded. The reader must therefore know the element type, which
                // it does by calling SinengWarnCode.CREATOR directly. The element type is
                // non-null, so every item has something to write.
                item.writeToParcel(dest, flags)
            }
        }else{
            dest.writeInt(0)
        }
        // The seven SinengSubData lists that follow use the identical marker, count and items
        // layout. Their order is pvMppt2Obj, pvString2Obj, ac2Obj, warning2Obj, epsRst2Obj,
        // meterRst2Obj and then meter2Rst2Obj, and createFromParcel repeats that order.
        if (pvMppt2Obj != null) {
            dest.writeInt(1)
            dest.writeInt(pvMppt2Obj!!.size)
            for (item in pvMppt2Obj!!) {
                item.writeToParcel(dest, flags)
            }
        }else{
            dest.writeInt(0)
        }
        if (pvString2Obj != null) {
            dest.writeInt(1)
            dest.writeInt(pvString2Obj!!.size)
            for (item in pvString2Obj!!) {
                item.writeToParcel(dest, flags)
            }
        }else{
            dest.writeInt(0)
        }

        // ac2Obj must stay between pvString2Obj and warning2Obj here, because the reader decodes
        // the lists by position in that sequence.
        if (ac2Obj != null) {
            dest.writeInt(1)
            dest.writeInt(ac2Obj!!.size)
            for (item in ac2Obj!!) {
                item.writeToParcel(dest, flags)
            }
        }else{
            dest.writeInt(0)
        }
        if (warning2Obj != null) {
            dest.writeInt(1)
            dest.writeInt(warning2Obj!!.size)
            for (item in warning2Obj!!) {
                item.writeToParcel(dest, flags)
            }
        }else{
            dest.writeInt(0)
        }
        if (epsRst2Obj != null) {
            dest.writeInt(1)
            dest.writeInt(epsRst2Obj!!.size)
            for (item in epsRst2Obj!!) {
                item.writeToParcel(dest, flags)
            }
        }else{
            dest.writeInt(0)
        }
        if (meterRst2Obj != null) {
            dest.writeInt(1)
            dest.writeInt(meterRst2Obj!!.size)
            for (item in meterRst2Obj!!) {
                item.writeToParcel(dest, flags)
            }
        }else{
            dest.writeInt(0)
        }
        // meter2Rst2Obj is the final entry. Anything appended after it must also be read after
        // meter2Rst2Obj in createFromParcel.
        if (meter2Rst2Obj != null) {
            dest.writeInt(1)
            dest.writeInt(meter2Rst2Obj!!.size)
            for (item in meter2Rst2Obj!!) {
                item.writeToParcel(dest, flags)
            }
        }else{
            dest.writeInt(0)
        }
    }

    // Returns 0 because none of the written values is a file descriptor, which is the only content
    // flag describeContents reports.
    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SinengInverterStatus> =
            object : Parcelable.Creator<SinengInverterStatus> {
                // Rebuilds an instance by consuming the parcel in exactly the order writeToParcel
                // produced it. Each nullable number is decoded by reading the marker, returning
                // null on 0, and otherwise reading the value, so the marker and the value are two
                // separate reads.
                override fun createFromParcel(parcel: Parcel): SinengInverterStatus {
                    // Kotlin evaluates named arguments in the order they appear at the call, not
                    // in the order of the constructor parameters. The reads therefore happen in
                    // the order listed below, and it is this listing, not the declaration order,
                    // that must match writeToParcel.
                    return SinengInverterStatus(
                        deviceId = parcel.readString(),
                        deviceModel = parcel.readString(),
                        status = if (parcel.readInt() == 0) null else parcel.readInt(),
                        warning = parcel.readString(),
                        mosFlg = if (parcel.readInt() == 0) null else parcel.readInt(),
                        uwRunMode = if (parcel.readInt() == 0) null else parcel.readInt(),
                        modifyTime = parcel.readSerializable() as Date?,
                        createTime = parcel.readSerializable() as Date?,
                        stationId = parcel.readString(),
                        transTime = parcel.readSerializable() as Date?,
                        collectTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                        collectorSn = parcel.readString(),
                        ctype = if (parcel.readInt() == 0) null else parcel.readInt(),
                        rssiLevel = if (parcel.readInt() == 0) null else parcel.readInt(),
                        cdevType = if (parcel.readInt() == 0) null else parcel.readInt(),
                        devModel = parcel.readString(),
                        ccommunStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
                        ratedPower = if (parcel.readInt() == 0) null else parcel.readLong(),
                        idevType = if (parcel.readInt() == 0) null else parcel.readInt(),
                        eToday = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        eTotal = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        pvMppt = parcel.readString(),
                        pvString = parcel.readString(),
                        ac = parcel.readString(),
                        pac = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        rac = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        factor = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        inmacTemp = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        efficiency = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        mpptPower = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        disheatTemp = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        boost1Temp = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        boost2Temp = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        successRate = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        dcTemp = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        cMod = parcel.readString(),
                        pofEn = parcel.readString(),
                        usId = parcel.readString(),
                        epsRst = parcel.readString(),
                        epsZyg = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        epsF = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        bA1 = parcel.readString(),
                        bA2 = parcel.readString(),
                        bA3 = parcel.readString(),
                        bA4 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        bA5 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        bA6 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        bA7 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        bA8 = parcel.readString(),
                        bA9 = parcel.readString(),
                        bA10 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        b2A1 = parcel.readString(),
                        b2A2 = parcel.readString(),
                        b2A3 = parcel.readString(),
                        b2A4 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        b2A5 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        b2A6 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        b2A7 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        b2A8 = parcel.readString(),
                        b2A9 = parcel.readString(),
                        b2A10 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        meterRst = parcel.readString(),
                        meter2Rst = parcel.readString(),
                        mA1 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        mA2 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        mA3 = parcel.readString(),
                        mA4 = parcel.readString(),
                        mA5 = parcel.readString(),
                        mA6 = parcel.readString(),
                        m2A1 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        m2A2 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        m2A3 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        m2A4 = parcel.readString(),
                        aP = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        todA1 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        todA2 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        todA3 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        todA4 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        todA5 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        todA6 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        todA7 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        totA1 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        totA2 = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        // Lists are written as a count followed by the items, without per-item markers
                        sinengWarnCodeVoList = if (parcel.readInt() == 0) null else {
                            // The count is read only after a non-zero marker. No count was written
                            // for a null list, so reading one there would consume the next list's
                            // marker.
                            val size = parcel.readInt()
                            // The ArrayList is sized up front from the count. A count of 0 yields
                            // an empty list, and a negative count makes this constructor throw
                            // IllegalArgumentException.
                            val list = ArrayList<SinengWarnCode>(size)
                            // Each element is decoded by SinengWarnCode's own CREATOR straight
                            // from the shared parcel. This advances the parcel's position, so the
                            // next element starts where this one ended.
                            for (i in 0 until size) list.add(SinengWarnCode.CREATOR.createFromParcel(parcel))
                            list
                        },
                        pvMppt2Obj = if (parcel.readInt() == 0) null else {
                            // This follows the same count-then-items pattern, with
                            // SinengSubData.CREATOR decoding each element of pvMppt2Obj.
                            val size = parcel.readInt()
                            val list = ArrayList<SinengSubData>(size)
                            for (i in 0 until size) list.add(SinengSubData.CREATOR.createFromParcel(parcel))
                            list
                        },
                        pvString2Obj = if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            val list = ArrayList<SinengSubData>(size)
                            for (i in 0 until size) list.add(SinengSubData.CREATOR.createFromParcel(parcel))
                            list
                        },
                        ac2Obj = if (parcel.readInt() == 0) null else {
                            // ac2Obj is read third among the SinengSubData lists, matching its
                            // place in writeToParcel.
                            val size = parcel.readInt()
                            val list = ArrayList<SinengSubData>(size)
                            for (i in 0 until size) list.add(SinengSubData.CREATOR.createFromParcel(parcel))
                            list
                        },
                        warning2Obj = if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            val list = ArrayList<SinengSubData>(size)
                            for (i in 0 until size) list.add(SinengSubData.CREATOR.createFromParcel(parcel))
                            list
                        },
                        epsRst2Obj = if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            val list = ArrayList<SinengSubData>(size)
                            for (i in 0 until size) list.add(SinengSubData.CREATOR.createFromParcel(parcel))
                            list
                        },
                        meterRst2Obj = if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            val list = ArrayList<SinengSubData>(size)
                            for (i in 0 until size) list.add(SinengSubData.CREATOR.createFromParcel(parcel))
                            list
                        },
                        meter2Rst2Obj = if (parcel.readInt() == 0) null else {
                            // This is the last read, and it consumes the final bytes that
                            // writeToParcel emitted for meter2Rst2Obj.
                            val size = parcel.readInt()
                            val list = ArrayList<SinengSubData>(size)
                            for (i in 0 until size) list.add(SinengSubData.CREATOR.createFromParcel(parcel))
                            list
                        }
                    )
                }

                // Returns an array of the requested length with every slot null, for code that
                // reads arrays of this type from a parcel.
                override fun newArray(size: Int): Array<SinengInverterStatus?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
