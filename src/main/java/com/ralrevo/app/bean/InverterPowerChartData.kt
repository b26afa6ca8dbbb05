/*
 * Holds labels and eleven nullable float series for an inverter power chart, and moves them
 * through an Android Parcel. writeToParcel writes the labels first, then each float list in the
 * order the constructor declares them. The nested Creator reads them back in that same order and
 * passes them to the constructor by position. The field order, write order and read order must
 * therefore stay in step; adding, removing or reordering a property means changing all three. The
 * companion CREATOR field is how the platform finds the Creator.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 逆变器功率数据
 */
data class InverterPowerChartData(
    var labels: List<String>? = null,
    var pvPowers: List<Float>? = null,
    var generatorPowers: List<Float>? = null,
    var sgccBuyPowers: List<Float>? = null,
    var sgccSellPowers: List<Float>? = null,
    var batteryChargePowers: List<Float>? = null,
    var batteryDischargePowers: List<Float>? = null,
    var loadPowers: List<Float>? = null,
    var batterySocs: List<Float>? = null,
    var expectPvPowers: List<Float>? = null,
    var sgccPowers: List<Float>? = null,
    var batteryPowers: List<Float>? = null,
): Parcelable {

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Android's writeStringList also writes a null list, which createStringArrayList reads
        // back as null, so labels needs no presence flag of its own.
        parcel.writeStringList(labels)
        // Each float list is written as a presence flag (0 for null, 1 otherwise), followed by the
        // size and the values only when present. For example, [1.5, 2.0] writes 1, 2, 1.5f, 2.0f,
        // while null writes just 0. An empty list writes 1, 0, so it comes back as an empty list
        // rather than null.
        parcel.writeInt(if (pvPowers == null) 0 else 1).apply {
            pvPowers?.let {
                parcel.writeInt(it.size)
                for (data in it) parcel.writeFloat(data)
            }
        }
        parcel.writeInt(if (generatorPowers == null) 0 else 1).apply {
            generatorPowers?.let {
                parcel.writeInt(it.size)
                for (data in it) parcel.writeFloat(data)
            }
        }
        parcel.writeInt(if (sgccBuyPowers == null) 0 else 1).apply {
            sgccBuyPowers?.let {
                parcel.writeInt(it.size)
                for (data in it) parcel.writeFloat(data)
            }
        }
        parcel.writeInt(if (sgccSellPowers == null) 0 else 1).apply {
            sgccSellPowers?.let {
                parcel.writeInt(it.size)
                for (data in it) parcel.writeFloat(data)
            }
        }
        parcel.writeInt(if (batteryChargePowers == null) 0 else 1).apply {
            batteryChargePowers?.let {
                parcel.writeInt(it.size)
                for (data in it) parcel.writeFloat(data)
            }
        }
        parcel.writeInt(if (batteryDischargePowers == null) 0 else 1).apply {
            batteryDischargePowers?.let {
                parcel.writeInt(it.size)
                for (data in it) parcel.writeFloat(data)
            }
        }
        parcel.writeInt(if (loadPowers == null) 0 else 1).apply {
            loadPowers?.let {
                parcel.writeInt(it.size)
                for (data in it) parcel.writeFloat(data)
            }
        }
        parcel.writeInt(if (batterySocs == null) 0 else 1).apply {
            batterySocs?.let {
                parcel.writeInt(it.size)
                for (data in it) parcel.writeFloat(data)
            }
        }
        parcel.writeInt(if (expectPvPowers == null) 0 else 1).apply {
            expectPvPowers?.let {
                parcel.writeInt(it.size)
                for (data in it) parcel.writeFloat(data)
            }
        }
        parcel.writeInt(if (sgccPowers == null) 0 else 1).apply {
            sgccPowers?.let {
                parcel.writeInt(it.size)
                for (data in it) parcel.writeFloat(data)
            }
        }
        // The batteryPowers block writes the same flag, size and values sequence as the blocks
        // above; it is just laid out without the apply wrapper.
        parcel.writeInt(if (batteryPowers == null) 0 else 1)
        batteryPowers?.let {
            parcel.writeInt(it.size)
            for (data in it) parcel.writeFloat(data)
        }
    }

    /**
     * Reading must mirror writeToParcel exactly. One read too many or too few shifts every later
     * value and gives garbage or an exception.
     */
    class Creator : Parcelable.Creator<InverterPowerChartData> {
        override fun createFromParcel(parcel: Parcel): InverterPowerChartData {
            // Kotlin evaluates constructor arguments left to right, so these reads happen in
            // parcel order. Each argument lands on the property in the same position, with labels
            // first and batteryPowers last.
            return InverterPowerChartData(
                parcel.createStringArrayList(),
                parcel.readInt().let { if (it != 0) {
                    val size = parcel.readInt()
                    ArrayList<Float>(size).apply {
                        for (i in 0 until size) add(parcel.readFloat())
                    }
                } else null },
                parcel.readInt().let { if (it != 0) {
                    val size = parcel.readInt()
                    ArrayList<Float>(size).apply {
                        for (i in 0 until size) add(parcel.readFloat())
                    }
                } else null },
                parcel.readInt().let { if (it != 0) {
                    val size = parcel.readInt()
                    ArrayList<Float>(size).apply {
                        for (i in 0 until size) add(parcel.readFloat())
                    }
                } else null },
                parcel.readInt().let { if (it != 0) {
                    val size = parcel.readInt()
                    ArrayList<Float>(size).apply {
                        for (i in 0 until size) add(parcel.readFloat())
                    }
                } else null },
                parcel.readInt().let { if (it != 0) {
                    val size = parcel.readInt()
                    ArrayList<Float>(size).apply {
                        for (i in 0 until size) add(parcel.readFloat())
                    }
                } else null },
                parcel.readInt().let { if (it != 0) {
                    val size = parcel.readInt()
                    ArrayList<Float>(size).apply {
                        for (i in 0 until size) add(parcel.readFloat())
                    }
                } else null },
                parcel.readInt().let { if (it != 0) {
                    val size = parcel.readInt()
                    ArrayList<Float>(size).apply {
                        for (i in 0 until size) add(parcel.readFloat())
                    }
                } else null },
                parcel.readInt().let { if (it != 0) {
                    val size = parcel.readInt()
                    ArrayList<Float>(size).apply {
                        for (i in 0 until size) add(parcel.readFloat())
                    }
                } else null },
                parcel.readInt().let { if (it != 0) {
                    val size = parcel.readInt()
                    ArrayList<Float>(size).apply {
                        for (i in 0 until size) add(parcel.readFloat())
                    }
                } else null },
                parcel.readInt().let { if (it != 0) {
                    val size = parcel.readInt()
                    ArrayList<Float>(size).apply {
                        for (i in 0 until size) add(parcel.readFloat())
                    }
                } else null },
                parcel.readInt().let { if (it != 0) {
                    val size = parcel.readInt()
                    ArrayList<Float>(size).apply {
                        for (i in 0 until size) add(parcel.readFloat())
                    }
                } else null },
            )
        }

        /**
         * Gives the platform an array of the requested length, with every slot null, to fill when
         * it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<InverterPowerChartData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InverterPowerChartData> = Creator()
    }
}
