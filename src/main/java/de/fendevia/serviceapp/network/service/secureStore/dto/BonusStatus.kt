/*
 * Holds a kvnr, bonus id, submitted value and flag, each nullable.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class BonusStatus(val kvnr: String?,
                       val bonusId: String?,
                       val submitted: String?,
                       val submittedFlg: Boolean?)
