/*
 * Holds one parcelable dental record: its id, creation and timestamp dates, title, profile,
 * patient, type coding, organization and a list holding either kind of observation.
 */
package com.ibm.health.mio.sdk.models.dental

import android.annotation.SuppressLint
import android.os.Parcelable
import com.ibm.health.mio.sdk.models.common.Coding
import com.ibm.health.mio.sdk.models.common.Organization
import com.ibm.health.mio.sdk.models.common.Patient
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class DentalRecordFile(
    val id: String,
    val createdDate: ZonedDateTime,
    val timestamp: ZonedDateTime,
    val title: String,
    val profile: String,
    val patient: Patient,
    val type: Coding,
    val organization: Organization,
    val observations: List<DentalObservation>
) : Parcelable
