/*
 * Builds a list of embedded service entries, one per activated feature. Each entry carries a title
 * and icon from ServiceType, a shared brand colour resource, and a provider that creates the
 * entry's starting fragment. list() assembles the entries in a fixed order, filterByFeature turns
 * an entry whose EgaFeature is not activated into null, and listOfNotNull drops those nulls before
 * the result is wrapped in a Single. The provider objects hold no state, so each call to one
 * builds a fresh fragment.
 */
package com.ibm.health.ega.ui.home.servicetypes.repository

import androidx.fragment.app.Fragment

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.entryflow.specialty.MedicalSpecialtyListFragment
import com.ibm.health.ega.ui.checkup.entryflow.typeslist.CheckupTypesListFragment
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.document.entryflow.DocumentTypeSelectionFragment
import com.ibm.health.ega.ui.home.servicetypes.model.ServiceType
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectFragment
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectPresenter
import com.ibm.health.ega.ui.medicalcase.entryflow.MedicalCaseSummaryFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.MedicationScanFragment

import io.reactivex.Single

class ServiceTypesRepository : ServiceTypeRepository {

    // Keeps the entry only when its feature is activated.
    private fun filterByFeature(entry: EmbeddedServiceEntry, egaFeature: EgaFeature): EmbeddedServiceEntry? {
        // The entry argument is always built first, even when its feature is off; only the result
        // of the feature check decides between returning that entry and returning null.
        return entry.takeIf {
            EgaFeatureConfigProvider.checkIfActivated(egaFeature)
        }
    }

    /**
     * Output order follows the order of the arguments below, minus any disabled entries: medical
     * case, appointment, medication, immunization, checkup, document. For example, with only
     * APPOINTMENT and DOCUMENT activated, the list holds those two entries with appointment first.
     */
    override fun list(): Single<List<EmbeddedServiceEntry>> {
        // Single.just receives a list that is already built, so the feature checks run when list()
        // is called, not when the Single is subscribed. A change in activation is only seen by a
        // later call. If no feature is activated, the Single emits an empty list rather than an
        // error.
        return Single.just(
            listOfNotNull(
                filterByFeature(
                    EmbeddedServiceEntry(
                        ServiceType.MedicalCase.title,
                        ServiceType.MedicalCase.drawable,
                        R.color.ega_hui_brandBase,
                        MedicalCaseSummaryProvider
                    ), EgaFeature.MEDICAL_CASE
                ),
                filterByFeature(
                    EmbeddedServiceEntry(
                        ServiceType.Appointment.title,
                        ServiceType.Appointment.drawable,
                        R.color.ega_hui_brandBase,
                        MedicalSpecialtyListProvider
                    ), EgaFeature.APPOINTMENT
                ),
                filterByFeature(
                    EmbeddedServiceEntry(
                        ServiceType.Medication.title,
                        ServiceType.Medication.drawable,
                        R.color.ega_hui_brandBase,
                        MedicationScanProvider
                    ), EgaFeature.MEDICATION
                ),
                filterByFeature(
                    EmbeddedServiceEntry(
                        ServiceType.Immunization.title,
                        ServiceType.Immunization.drawable,
                        R.color.ega_hui_brandBase,
                        VaccineSelectProvider
                    ), EgaFeature.IMMUNIZATION
                ),
                filterByFeature(
                    EmbeddedServiceEntry(
                        ServiceType.Checkup.title,
                        ServiceType.Checkup.drawable,
                        R.color.ega_hui_brandBase,
                        CheckupTypesListProvider
                    ), EgaFeature.CHECKUP
                ),
                filterByFeature(
                    EmbeddedServiceEntry(
                        ServiceType.Document.title,
                        ServiceType.Document.drawable,
                        R.color.ega_hui_brandBase,
                        DocumentTypeSelectionProvider
                    ), EgaFeature.DOCUMENT
                )
            )
        )
    }

    /**
     * Each provider is passed as the fourth EmbeddedServiceEntry argument; invoking it yields a
     * new fragment for that service's entry flow.
     */
    private object MedicalCaseSummaryProvider : Function0<Fragment> {
        override fun invoke() = MedicalCaseSummaryFragment()
    }

    private object MedicalSpecialtyListProvider : Function0<Fragment> {
        override fun invoke() = MedicalSpecialtyListFragment()
    }

    private object MedicationScanProvider : Function0<Fragment> {
        override fun invoke() = MedicationScanFragment()
    }

    /**
     * Unlike the other providers, this one goes through the createInstance factory and always
     * passes VaccineCodeFilter.NOT_COMBINED.
     */
    private object VaccineSelectProvider : Function0<Fragment> {
        override fun invoke() =
            VaccineSelectFragment.createInstance(VaccineSelectPresenter.VaccineCodeFilter.NOT_COMBINED)
    }

    private object CheckupTypesListProvider : Function0<Fragment> {
        override fun invoke() = CheckupTypesListFragment()
    }

    private object DocumentTypeSelectionProvider : Function0<Fragment> {
        override fun invoke() = DocumentTypeSelectionFragment()
    }
}
