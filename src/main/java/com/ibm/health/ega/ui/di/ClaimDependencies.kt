/*
 * Supplies four claim interactors: ambulant, dental, hospital and medication. Each comes from a
 * ClaimProvider fetched anew from its factory on every call, with a configuration built from the
 * shared communication settings.
 */
package com.ibm.health.ega.ui.di

import com.ibm.ega.android.claim.ClaimProvider
import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor
import com.ibm.ega.android.claim.EgaDentalClaimInteractor
import com.ibm.ega.android.claim.EgaHospitalClaimInteractor
import com.ibm.ega.android.claim.EgaMedicationClaimInteractor

class ClaimDependencies {
    private fun configuration(): ClaimProvider.Configuration {
        return ClaimProvider.Configuration(
            communicationConfiguration = getEgaDeps().communication.communicationProviderConfig(),
        )
    }

    /**
     * Each interactor function calls this, so the configuration is rebuilt every time, and any
     * reuse of providers is left to ClaimProvider.Factory.
     */
    private fun provider(): ClaimProvider {
        return ClaimProvider.Factory.get(configuration())
    }

    fun ambulantClaimInteractor(): EgaAmbulantClaimInteractor {
        return provider().provideAmbulantClaimInteractor()
    }

    fun dentalClaimInteractor(): EgaDentalClaimInteractor {
        return provider().provideDentalClaimInteractor()
    }

    fun hospitalClaimInteractor(): EgaHospitalClaimInteractor {
        return provider().provideHospitalClaimInteractor()
    }

    fun medicationClaimInteractor(): EgaMedicationClaimInteractor {
        return provider().provideMedicationClaimInteractor()
    }
}
