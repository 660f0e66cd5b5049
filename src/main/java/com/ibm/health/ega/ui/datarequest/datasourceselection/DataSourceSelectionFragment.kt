/*
 * Presents the data source choices inside a bottom sheet by hosting an EgaListFragment and
 * delegating the list view calls to it. A presenter, bound in onStart and unbound in onStop,
 * handles selection and consent. dataSourceArray builds the insurance, hospital and doctor rows
 * and drops those whose features are off. A chosen type reaches navigateToDataPoolSelection, which
 * can pop the sheet's back stack and then presents the next screen or, for the doctor row, leaves
 * the consent check to the presenter.
 */
package com.ibm.health.ega.ui.datarequest.datasourceselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProvidersFragment
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolSelectionFragmentNav
import com.ibm.health.ega.ui.datarequest.practitioner.consent.PractitionerServiceConsentFragment
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.KVConnectCouplingFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment
import io.reactivex.Observable

/**
 * Fragment for the bottom sheet of the data subscription process
 * Represents a list of data source providers.
 */
class DataSourceSelectionFragment private constructor(
    private val listFragment: EgaListFragment<DataSourcePresentation>
) : BaseFragment(),
    DataSourceSelectionView,
    EgaListView<DataSourcePresentation> by listFragment,
    BottomSheetDelegate {

    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    override lateinit var insuranceType: InsuranceType

    /**
     * Built on first access and reused afterwards, so each bind and unbind over repeated start and
     * stop cycles targets the same instance.
     */
    private val presenter by lazy {
        DataSourceSelectionPresenter(
            egaDeps.dataTransfer.getDataPoolSubscriptionsUseCase(),
            egaDeps.schedulerProvider,
            egaDeps.insuranceChecker(),
            egaDeps.practitioner.practitionerServiceAllConsentGrantedUseCase()
        )
    }

    /**
     * Android recreates fragments through a no-argument constructor, so this one supplies a fresh
     * list fragment.
     */
    constructor() : this(EgaListFragment.createInstance(true))

    override fun dataSourceArray(
        insurance: InsuranceType,
        activeSubscription: String,
        numberOfSubscription: String
    ): Array<DataSourcePresentation> {
        // Rows come in the order insurance, hospital, doctor, and filtering keeps that order: with
        // CLAIMS off the result is hospital then doctor. No GDT row is ever built here.
        return arrayOf(
            DataSourcePresentation(
                requireContext().getString(
                    presenter.getInsuranceAlternative(
                        R.string.ega_datarequest_subscription_source_insurance_label_PKV,
                        R.string.ega_datarequest_subscription_source_insurance_label_GKV
                    )
                ),
                insurance.getStringResource(
                    requireContext(),
                    activeSubscription,
                    numberOfSubscription
                ),
                DataSourcePresentation.DataSourceType.INSURANCE, false
            ),
            DataSourcePresentation(
                requireContext().getString(R.string.ega_datarequest_subscription_source_hospital_label),
                requireContext().getString(R.string.ega_datarequest_subscription_source_hospital_description),
                DataSourcePresentation.DataSourceType.HOSPITAL, false
            ),
            DataSourcePresentation(
                requireContext().getString(R.string.ega_datarequest_subscription_source_doctor_label),
                requireContext().getString(R.string.ega_datarequest_subscription_source_doctor_description),
                DataSourcePresentation.DataSourceType.KVCONNECT, false
            )
        ).filter { it.type.checkIfEnabled() }
            .toTypedArray()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment manager attaches the view itself, so it must not be attached to the
        // container here.
        return inflater.inflate(R.layout.ega_datarequest_datasource_selection, container, false)
    }

    override fun onStart() {
        super.onStart()
        bottomSheetBarState(bottomBarState = BottomSheet.BottomBarState.Cancel)
        // Binding after the bar state is set means the presenter starts with the cancel bar
        // already shown.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop reverses the order used in onStart.
        presenter.unbind()
        super.onStop()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lets the sheet shrink to the height of the short list instead of a fixed size.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT

        // Places the list fragment from the constructor into the container under a fixed tag.
        doReplaceFragment(
            childFragmentManager,
            R.id.ega_datasource_selection_container,
            TAG_DATASOURCE_LIST_FRAGMENT,
            true
        ) {
            listFragment
        }
    }

    override fun navigateToDataPoolSelection(
        type: DataSourcePresentation.DataSourceType,
        shouldPopBackstack: Boolean
    ) {
        if (shouldPopBackstack) {
            // Removes the top entry of the sheet's fragment stack before the next screen is
            // presented.
            bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
        }
        when (type) {
            DataSourcePresentation.DataSourceType.INSURANCE ->
                bottomSheet()?.presentOnBottomSheet(DataPoolSelectionFragmentNav().build())

            DataSourcePresentation.DataSourceType.HOSPITAL ->
                bottomSheet()?.presentOnBottomSheet(CareProvidersFragment.newInstance())

            DataSourcePresentation.DataSourceType.KVCONNECT -> {
                presenter.checkConsent()
            }

            else -> {
            }
        }

        // Runs on every path, so no row stays highlighted when the list is shown again.
        clearSelection()
    }

    override fun navigateBack() {
        // Pops a single entry from the sheet's fragment stack.
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun presentKVConnectCoupling() {
        bottomSheet()?.presentOnBottomSheet(KVConnectCouplingFragment())
    }

    override fun presentPractitionerServiceConsent() {
        bottomSheet()?.presentOnBottomSheet(PractitionerServiceConsentFragment())
    }

    companion object {
        private const val TAG_DATASOURCE_LIST_FRAGMENT: String = "DataSourceListFragment"
    }
}
