/*
 * Splits termination between the two modules. The current status is read only from the EGA module,
 * while starting termination is handed only to the EPA module with the given activity.
 */
package com.ibm.health.container.combined

import androidx.fragment.app.FragmentActivity
import com.ibm.health.contract.TerminationModule
import com.ibm.health.contract.TerminationStatus
import com.ibm.health.ega.ui.settings.EgaTerminationModule
import com.ibm.health.epa.ui.contract.EpaTerminationModule

internal class CombinedTerminationModule(
        private val egaTerminationModule: EgaTerminationModule,
        private val epaTerminationModule: EpaTerminationModule
) : TerminationModule {

    override suspend fun provideTerminationStatus(): TerminationStatus? {
        return egaTerminationModule.provideTerminationStatus()
    }

    override fun startTermination(activity: FragmentActivity) {
        epaTerminationModule.startTermination(activity)
    }
}
