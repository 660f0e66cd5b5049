/*
 * Models a dated dental observation as a sealed, parcelable hierarchy with two cases: a coded
 * examination, or a documentation entry carrying a disclaimer and text.
 */
package com.ibm.health.mio.sdk.models.dental

import android.annotation.SuppressLint
import android.os.Parcelable
import com.ibm.health.mio.sdk.models.common.Coding
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
sealed class DentalObservation(
    open val date: ZonedDateTime
) : Parcelable {

    @Parcelize
    data class Examination(val fullUrl: String, val coding: Coding, override val date: ZonedDateTime) : DentalObservation(date)

    @Parcelize
    data class Documentation(
        val fullUrl: String,
        val disclaimer: String,
        val text: String,
        override val date: ZonedDateTime
    ) : DentalObservation(date)

}
