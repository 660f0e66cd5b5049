/*
 * Connects the termination contract to this module: the termination status comes from the
 * contract-termination use case only when the TERMINATION_STATUS feature is activated, and null is
 * returned otherwise. Starting termination opens the contract information screen through its
 * navigation object.
 */
package com.ibm.health.ega.ui.settings

import androidx.fragment.app.FragmentActivity
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.contract.TerminationModule
import com.ibm.health.contract.TerminationStatus
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.settings.contract.ContractInformationActivityNav
import com.ibm.health.ega.ui.settings.profile.usecases.GetContractTerminationUseCase

public class EgaTerminationModule(private val contractTerminationUseCase: GetContractTerminationUseCase) : TerminationModule {

    override suspend fun provideTerminationStatus(): TerminationStatus? =
        EgaFeatureConfigProvider.checkIfActivated(EgaFeature.TERMINATION_STATUS).let { feature ->
            if (feature) {
                contractTerminationUseCase.execute()
            } else {
                // A disabled feature yields null without calling the use case.
                null
            }
        }

    override fun startTermination(activity: FragmentActivity) {
        activity.startActivity(ContractInformationActivityNav())
    }

}
