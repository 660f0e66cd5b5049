package com.ibm.health.ega.ui.settings.contract

import com.ibm.health.common.android.utils.BaseEvents

/**
 * The contract information screen, from which the account is cancelled.
 */
interface ContractInformationView : BaseEvents {
    fun startCancellation()
}
