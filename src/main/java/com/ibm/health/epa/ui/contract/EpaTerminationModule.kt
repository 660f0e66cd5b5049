/*
 * Implements the termination contract for this module: it reports no termination status, and it
 * starts termination by opening the termination information screen.
 */
package com.ibm.health.epa.ui.contract

import androidx.fragment.app.FragmentActivity
import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.contract.TerminationModule
import com.ibm.health.contract.TerminationStatus
import com.ibm.health.epa.ui.contract.terminationinfo.TerminationInformationActivityNav

class EpaTerminationModule : TerminationModule {

    override suspend fun provideTerminationStatus(): TerminationStatus? {
        // Null means no status is reported here.
        return null
    }

    override fun startTermination(activity: FragmentActivity) {
        activity.startActivity(TerminationInformationActivityNav())
    }
}
