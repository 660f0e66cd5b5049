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
enum class PeriodUnitDTO {
    @SerializedName("s")
    SECOND,
    @SerializedName("min")
    MINUTE,
    @SerializedName("h")
    HOUR,
    @SerializedName("d")
    DAY,
    @SerializedName("wk")
    WEEK,
    @SerializedName("mo")
    MONTH,
    @SerializedName("a")
    YEAR
    ;

    companion object {
        fun of(rawValue: String): PeriodUnitDTO = when(rawValue) {
            "s" -> SECOND
            "min" -> MINUTE
            "h" -> HOUR
            "d" -> DAY
            "wk" -> WEEK
            "mo" -> MONTH
            "a" -> YEAR
            else -> throw IllegalArgumentException("No enum constant for $rawValue")
        }
    }
}
