/*
 * Builds the immunization module's interactors for one environment as soon as an instance is
 * constructed. A single communication configuration feeds both the communication provider and the
 * immunization provider. The public interactors are then taken from the immunization provider.
 */
package com.ibm.ega.immunization

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import okhttp3.OkHttpClient

/**
 * Holds all dependencies used in immunization module.
 * Add here all the dependencies for the use cases.
 */
class ImmunizationDependencies(
    private val environment: Environment = Environment.Dev
) {

    /**
     * configure runs before the declarations below, which is only sound because lateinit
     * properties have no initializer that could overwrite the values it assigns.
     */
    init {
        configure()
    }

    private lateinit var sessionInteractor: SessionInteractor

    private lateinit var okHttpClient: OkHttpClient

    lateinit var immunizationInteractor: EgaImmunizationInteractor

    lateinit var reasonCodeInteractor: Listable<ReasonCodePlain, EgaError>

    lateinit var vaccineCodeInteractor: Listable<VaccineCodePlain, EgaError>

    private fun configure() {

        val communicationConfiguration = CommunicationProvider.Configuration(environment)
        val communicationProvider =
            CommunicationProvider.Factory.get(communicationConfiguration)

        val immunizationProvider =
            ImmunizationProvider.Factory.get(
                ImmunizationProvider.Configuration(communicationConfiguration)
            )

        sessionInteractor = communicationProvider.provideSessionInteractor()
        okHttpClient = communicationProvider.provideOkHttpClient()

        // If any provide call throws, construction fails and the remaining interactors stay
        // unassigned.
        vaccineCodeInteractor = immunizationProvider.provideVaccineCodeInteractor()
        reasonCodeInteractor = immunizationProvider.provideReasonCodeInteractor()
        immunizationInteractor = immunizationProvider.provideImmunizationInteractor()
    }
}
