/*
 * Defines a closed set of seven singleton time units, from SECOND to YEAR. Each unit carries no
 * data of its own.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

sealed class PeriodUnit : KeepFields, Serializable {

    object SECOND : PeriodUnit()

    object MINUTE : PeriodUnit()

    object HOUR : PeriodUnit()

    object DAY : PeriodUnit()

    object WEEK : PeriodUnit()

    object MONTH : PeriodUnit()

    object YEAR : PeriodUnit()
}
