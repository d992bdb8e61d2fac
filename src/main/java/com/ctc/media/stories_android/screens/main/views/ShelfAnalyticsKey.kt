/*
 * Wraps an optional widget id in a Parcelable value, so that it can be written to a Parcel and
 * read back from one.
 */
package com.ctc.media.stories_android.screens.main.views

import android.os.Parcel
import android.os.Parcelable

data class ShelfAnalyticsKey(
    val widgetId: Int? = null,
) : Parcelable {

    /**
     * Reads the boxed value that writeToParcel wrote; if that value is null or is not an Int,
     * widgetId becomes null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue also writes null, so an absent id survives the round trip.
        parcel.writeValue(widgetId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShelfAnalyticsKey> {
        override fun createFromParcel(parcel: Parcel): ShelfAnalyticsKey = ShelfAnalyticsKey(parcel)

        override fun newArray(size: Int): Array<ShelfAnalyticsKey?> = arrayOfNulls(size)
    }
}
