/*
 * Acts as the view for DataPoolSelectionPresenter inside a bottom sheet. Switch toggles from the
 * adapter go to the presenter, which sends lists back through displayList. When the sheet's
 * floating action button is pressed, the presenter is asked to confirm. It may then call
 * navigateToConsentFragment, dismissBottomSheet or updateBottomSheetButton. The presenter is bound
 * in onStart and unbound in onStop, so it only talks to the fragment while it is started. The
 * title and description are worked out again on every start.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.insurance.consent.DataPoolConsentFragment
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.HuiFsParagraph
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.getSpanned

internal class DataPoolSelectionFragment : BaseFragment(), DataPoolSelectionView, BottomSheetDelegate,
    DataPoolSelectionAdapter.DataPoolSelectionChangedListener {

    companion object {
        const val DATA_TRANSFER_CONSENT_ID = 0
    }

    /**
     * Read lazily from the navigation arguments; null when no pool was passed.
     */
    override val uncheckDataPool: DataPool? by lazy { getArgs<DataPoolSelectionFragmentNav>().uncheckDataPool }

    /**
     * The fragment is the adapter's listener, so every toggle reaches onDataPoolSelectionChanged.
     */
    private val adapter by lazy { DataPoolSelectionAdapter(this) }

    /**
     * Built on first use from the dependencies. lifecycleScope ties the presenter's coroutines to
     * this fragment.
     */
    private val presenter: DataPoolSelectionPresenter by lazy {
        with(getEgaDeps()) {
            DataPoolSelectionPresenter(
                lifecycleScope,
                schedulerProvider,
                dataTransfer.getDataPoolSubscriptionsUseCase(),
                dataTransfer.dataPoolSubscriptionInteractor(),
                dataTransfer.dataPoolProvider(),
                insuranceChecker = insuranceChecker()
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.ega_datarequest_datapool_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.ega_datapool_selection_recycler)
            .adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Binding comes before firstTimeOpen, so the presenter has a view to call.
        presenter.bind(this)
        // launchWhenStarted suspends the block while the fragment is not started.
        lifecycleScope.launchWhenStarted { presenter.firstTimeOpen() }
        // The list may still be empty here, so the single-choice text shows until displayList
        // recomputes it.
        updateDescription()
        updateTitle()
    }

    private fun updateDescription() {
        requireView().findViewById<HuiFsParagraph>(R.id.ega_datapool_choice_description).apply {
            // For example, 0 or 1 items pick the single-choice text and 3 items pick the plural
            // one.
            val textId = if (adapter.items.size > 1) {
                R.string.ega_datarequest_subscription_choice_description
            } else {
                R.string.ega_datarequest_subscription_choice_description_single
            }

            text = textId.getSpanned()
        }
    }
    private fun updateTitle(){
        // The feature flag picks a pair of titles, and the presenter picks the PKV or GKV string
        // id from that pair.
        val title = if (EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()){
            presenter.getInsuranceAlternative(
                R.string.ega_datarequest_subscrtiption_title_PKV,
                R.string.ega_datarequest_subscrtiption_title_GKV
            )
        }else{
            presenter.getInsuranceAlternative(
                R.string.ega_datarequest_subscription_title_dataSubscription_off_PKV,
                R.string.ega_datarequest_subscription_title_dataSubscription_off_GKV
            )
        }
        requireView().findViewById<HuiFsHeader>(R.id.ega_datapool_choice_title).apply {
            heading = getString(title)
        }
    }
    override fun onDataPoolSelectionChanged(dataPool: DataPool, isSelected: Boolean) {
        presenter.onDataPoolSelectionChanged(dataPool, isSelected)
    }

    override fun displayList(list: List<DataPoolPresentation>) {
        adapter.items = list
        updateDescription()
    }

    override fun navigateToConsentFragment(
        selectedDataPools: List<String>,
        deselectedDataPools: List<String>,
        shouldPopBackstack: Boolean
    ) {
        if (shouldPopBackstack) {
            // When requested, the bottom sheet's back stack is popped once before the consent
            // screen is shown.
            bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
        }
        // The lambda builds the consent fragment from the selected and deselected pool lists.
        bottomSheet()?.popToOrPresentOnBottomSheet(DataPoolConsentFragment::class) {
            DataPoolConsentFragment.newInstance(selectedDataPools, deselectedDataPools)
        }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The presenter's confirmation result is returned to the bottom sheet unchanged.
        return presenter.onSelectionConfirmed()
    }

    override fun onStop() {
        // Unbinding before super stops presenter calls to the view before the fragment stops.
        presenter.unbind()
        super.onStop()
    }

    override fun dismissBottomSheet() {
        bottomSheet()?.dismissBottomSheet()
    }

    override fun updateBottomSheetButton(bottomBarState: BottomSheet.BottomBarState) {
        bottomSheetBarState(bottomBarState)
    }
}
