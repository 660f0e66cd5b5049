package com.ibm.ega.android.communication.models.dto

import com.google.gson.annotations.SerializedName

/**
 * Possible time length units
 * @property SECOND represents seconds
 * @property MINUTE represents minutes
 * @property HOUR represents hours
 * @property DAY represents days
 * @property WEEK represents weeks
 * @property MONTH represents months
 * @property YEAR represents years
 */
enum class PeriodUnitDTOPlain {
    @SerializedName("s") SECOND,
    @SerializedName("min") MINUTE,
    @SerializedName("h") HOUR,
    @SerializedName("d") DAY,
    @SerializedName("wk") WEEK,
    @SerializedName("mo") MONTH,
    @SerializedName("a") YEAR
    ;

    fun rawValue(): String {
        return when(this) {
            SECOND -> "s"
            MINUTE -> "min"
            HOUR -> "h"
            DAY -> "d"
            WEEK -> "wk"
            MONTH ->"mo"
            YEAR -> "a"
        }
    }
}
