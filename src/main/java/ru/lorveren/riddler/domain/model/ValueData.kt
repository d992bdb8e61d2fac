/*
 * Carries a ValueType and string value through an Android Parcel, written and read field by field.
 */
package ru.lorveren.riddler.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ValueData(val type: ValueType, val value: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum goes in by name; the read side must take type then value in this order.
        parcel.writeString(type.name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ValueData> {
        override fun createFromParcel(parcel: Parcel): ValueData {
            // A null string fails the !! check, and an unrecognised name makes valueOf throw.
            return ValueData(
                ValueType.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ValueData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Parcelable lookup expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ValueData> = Creator()
    }
}
