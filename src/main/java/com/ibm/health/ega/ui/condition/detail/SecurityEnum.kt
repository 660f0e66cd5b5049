package com.ibm.health.ega.ui.condition.detail

import androidx.annotation.StringRes
import com.ibm.ega.android.communication.models.items.condition.ConditionClinicalStatus
import com.ibm.ega.android.communication.models.items.condition.ConditionVerificationStatus
import com.ibm.health.ega.ui.R

/**
 * Certainty of a billed diagnosis (confirmed, suspected, excluded, state after), read from the
 * condition's verification and clinical status.
 */
enum class SecurityEnum(@StringRes private val labelRes: Int) {
    CONFIRMED(R.string.ega_condition_security_confirmed),
    SUSPECTED(R.string.ega_condition_security_suspected),
    EXCLUDED(R.string.ega_condition_security_excluded),
    STATE_AFTER(R.string.ega_condition_security_state_after);

    @StringRes
    fun toStringResourceOrNull(): Int? = labelRes

    companion object {
        /**
         * A refuted diagnosis is excluded; a resolved one is a state after; provisional and
         * differential ones are suspected. Null when neither status tells.
         */
        fun getSecurity(
            clinicalStatus: ConditionClinicalStatus?,
            verificationStatus: ConditionVerificationStatus?
        ): SecurityEnum? = when {
            verificationStatus == ConditionVerificationStatus.REFUTED -> EXCLUDED
            clinicalStatus == ConditionClinicalStatus.RESOLVED -> STATE_AFTER
            verificationStatus == ConditionVerificationStatus.PROVISIONAL ||
                verificationStatus == ConditionVerificationStatus.DIFFERENTIAL -> SUSPECTED
            verificationStatus == ConditionVerificationStatus.CONFIRMED -> CONFIRMED
            else -> null
        }
    }
}
