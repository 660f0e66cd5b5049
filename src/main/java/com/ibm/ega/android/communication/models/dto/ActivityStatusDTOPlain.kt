/*
 * Maps Gson's lowercase wire names onto ActivityStatus. Each constant carries the domain status it
 * stands for, and toActivityStatus returns it.
 */
package com.ibm.ega.android.communication.models.dto

import com.google.gson.annotations.SerializedName
import com.ibm.ega.android.communication.models.items.ActivityStatus
import com.ibm.health.common.annotations.KeepFields

/** Status of an activity definition as it arrives unencrypted. */
enum class ActivityStatusDTOPlain(private val status: ActivityStatus) : KeepFields {
    @SerializedName("draft") DRAFT(ActivityStatus.DRAFT),
    @SerializedName("active") ACTIVE(ActivityStatus.ACTIVE),
    @SerializedName("retired") RETIRED(ActivityStatus.RETIRED),
    /**
     * Only these four names are bound; Gson leaves an unmatched value null.
     */
    @SerializedName("unknown") UNKNOWN(ActivityStatus.UNKNOWN);

    fun toActivityStatus(): ActivityStatus = status
}
