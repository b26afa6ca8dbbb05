/*
 * Holds one device reading decoded from JSON through short Gson keys, with every field nullable so
 * missing keys stay null. calOutPower returns the reported output power, or derives one from
 * output voltage and current. isON parses warnCode as hexadecimal and reports off when bit 0x100
 * is set: "1FF" (511) gives false, "0FF" (255) gives true, a null code gives null, and a non-hex
 * code throws NumberFormatException. The Parcelable code writes and reads fields in one fixed
 * order, so writeToParcel and createFromParcel must change together.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import format.NumberFormatter

data class HoneybeeData(
    /**
     * mac ID
     */
    @SerializedName("i")
    var macId: String? = null,
    /**
     * 当前功率
     */
    @SerializedName("p")
    var power: Float? = null,
    /**
     * 当前总能量
     */
    @SerializedName("e")
    var energy: Float? = null,
    /**
     * DC输入电压
     */
    @SerializedName("v")
    var inVoltage: Float? = null,
    /**
     * DC输入电流
     */
    @SerializedName("c")
    var inCurrent: Float? = null,
    /**
     * 微逆内部输出电压
     */
    @SerializedName("ov")
    var outVoltage: Float? = null,
    /**
     * 微逆内部输出电流
     */
    @SerializedName("oc")
    var outCurrent: Float? = null,
    /**
     * 微逆内部输出功率
     */
    @SerializedName("op")
    var outPower: Float? = null,
    /**
     * 温度
     */
    @SerializedName("t")
    var temperature: Float? = null,
    /**
     * 频率索引
     */
    @SerializedName("fi")
    var findex: Int? = null,
    /**
     * 功率百分比(%)
     */
    @SerializedName("pp")
    var powerPercentage: Float? = null,
    @SerializedName("pb")
    var powerBoost: Float? = null,
    /**
     * 告警码
     */
    @SerializedName("wc")
    var warnCode: String? = null,
    /**
     * 告警解释
     */
    @SerializedName("we")
    var warnExplain: String? = null,
    /**
     * 告警解释（英文）
     */
    @SerializedName("wee")
    var warnExplainEn: String? = null,
    /**
     * 组件id
     */
    @SerializedName("gId")
    var groupId: Int? = null,
    /**
     * 逆变器id
     */
    @SerializedName("ivId")
    var inverterId: Int? = null,
    /**
     * 多合一组件数据 [SubPvPanelData]
     */
    @SerializedName("sp")
    var subPvPanels: List<SubPvPanelData>? = null
) : Parcelable {
    /**
     * 计算瞬时输出
     */
    fun calOutPower(): Float? {
        // A non-null outPower wins even when voltage and current are also set; otherwise both
        // outVoltage and outCurrent are needed, or the result is null. For example, v = 230 and c
        // = 1.234 give 283.82, which is passed to NumberFormatter.round with 2.
        return this.outPower ?: this.outVoltage?.let { v ->
            this.outCurrent?.let { c ->
                NumberFormatter.round(v * c, 2)
            }
        }
    }

    /**
     * 告警码第 0x100 位置位时为关闭状态
     */
    val isON: Boolean?
        @JvmName("getIsON")
        get() = this.warnCode?.let {
            (warnCode!!.toLong(16) and 256L).toInt() != 256
        }

    //region Parcelable implementation
    override fun describeContents(): Int {
        // Returns 0 because no field holds a file descriptor.
        return 0
    }

    /**
     * Writes every field in constructor order, which createFromParcel reads back positionally.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(macId)
        // Each nullable number is written as an int flag (0 for null, 1 for present), followed by
        // the value only when present, so a null costs one int.
        if (power == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(power!!)
        }
        if (energy == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(energy!!)
        }
        if (inVoltage == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(inVoltage!!)
        }
        if (inCurrent == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(inCurrent!!)
        }
        if (outVoltage == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(outVoltage!!)
        }
        if (outCurrent == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(outCurrent!!)
        }
        if (outPower == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(outPower!!)
        }
        if (temperature == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(temperature!!)
        }
        if (findex == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // findex is an Int, so it is written with writeInt and must be read with readInt
            // rather than readFloat.
            dest.writeInt(findex!!)
        }
        if (powerPercentage == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(powerPercentage!!)
        }
        if (powerBoost == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(powerBoost!!)
        }
        // The three strings carry no flag, because writeString and readString already handle null.
        dest.writeString(warnCode)
        dest.writeString(warnExplain)
        dest.writeString(warnExplainEn)
        if (groupId == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(groupId!!)
        }
        if (inverterId == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(inverterId!!)
        }
        // The list is written as flag, size, then each element through its own writeToParcel, so
        // SubPvPanelData's read order must mirror its write order.
        if (subPvPanels == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(subPvPanels!!.size)
            subPvPanels!!.forEach { it.writeToParcel(dest, flags) }
        }
    }

    /**
     * Android looks for a static field named CREATOR, which this named companion object supplies.
     */
    companion object CREATOR : Parcelable.Creator<HoneybeeData> {
        override fun createFromParcel(parcel: Parcel): HoneybeeData {
            // Arguments are positional and must follow the exact order of writeToParcel, since
            // each readInt flag decides whether the next value is read.
            return HoneybeeData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else ArrayList<SubPvPanelData>().apply {
                    // A present but empty list reads a size of 0 and yields an empty list, not
                    // null.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(SubPvPanelData.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        /**
         * Used by the platform to build arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<HoneybeeData?> {
            return arrayOfNulls(size)
        }
    }

    //endregion
}
