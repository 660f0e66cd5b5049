/*
 * Data passed to the repository when withdrawing a termination.
 */
package com.ibm.health.epa.ui.contract.service.models

import com.ibm.health.common.annotations.KeepFields

data class TerminationWithdrawalEntity(
    internal val created: String
) : KeepFields
