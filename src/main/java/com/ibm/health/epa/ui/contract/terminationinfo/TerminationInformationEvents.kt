/*
 * Callback that the state fires after a termination withdrawal completes.
 */
package com.ibm.health.epa.ui.contract.terminationinfo

import com.ibm.health.common.android.utils.BaseEvents

interface TerminationInformationEvents : BaseEvents {
    fun onWithdrawalSuccessful()
}
