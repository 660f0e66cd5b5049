/*
 * Shows a medication search inside a bottom sheet and passes each text change in the search field
 * to a presenter built lazily from the injected medication dependencies. The presenter calls back
 * through the view interface to show the result list, show a no-results message, or open the
 * result description. Result rendering is handled by an embedded list fragment, which is both
 * placed in the layout as a child and receives all list-view calls by delegation. The presenter is
 * bound in onStart and unbound in onStop, so it is attached only while the fragment is started.
 */
package com.ibm.health.ega.ui.medication.entryflow.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription.MedicationScanResultDescriptionFragment
import com.ibm.health.ui.HuiSearchField
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.doReplaceFragment

/**
 * List-view calls go to listFragment, the same instance put into the list container, so list
 * updates from the presenter reach the visible list.
 */
class MedicationSearchFragment
private constructor(
    private val listFragment: EgaListFragment<MedicationSearchPresentation>
) :
    BaseFragment(),
    MedicationSearchView,
    EgaListView<MedicationSearchPresentation> by listFragment {

    // Lazy, so the dependencies are first looked up when the presenter is first used, normally in
    // onStart.
    private val presenter by lazy {
        MedicationSearchPresenter(
            getEgaDeps().medication.abdaMedicationInteractor(),
            getEgaDeps().medication.formInteractor(),
            getEgaDeps().medication.store(),
            getEgaDeps().medication.mapper(),
            getEgaDeps().schedulerProvider
        )
    }

    // Both labels are read from resources on each access, so they need the fragment to be attached
    // to a context.
    override val manufacturerLabel: String
        get() = getString(R.string.ega_medication_manufacturer_label)

    override val packageSizeLabel: String
        get() = getString(R.string.ega_medication_size_detail_label)

    // Android recreates fragments through a no-argument constructor, so this one supplies a fresh
    // list fragment.
    constructor() : this(EgaListFragment())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(
            R.layout.ega_medication_search_fragment,
            container,
            false
        )

    override fun onStart() {
        super.onStart()
        // The sheet is set up again on every start, before the presenter is bound and can push
        // results.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding comes before super.onStop so the presenter is detached before the fragment
        // finishes stopping.
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Puts listFragment into the list container through the child fragment manager under the
        // tag "javaClass".
        doReplaceFragment(childFragmentManager, R.id.ega_medication_search_list_container, "javaClass", true) {
            listFragment
        }

        requireView().findViewById<HuiSearchField>(R.id.ega_medication_search_field).focus()
        requireView().findViewById<HuiSearchField>(R.id.ega_medication_search_field)
            .setOnTextChangedAction { text ->
                presenter.onSearchTextEntered(text)
            }
    }

    // The no-results text and the list container are always shown in opposite states, here and in
    // showResultsList.
    override fun showNoResultsFound() {
        requireView().findViewById<LinearLayout>(R.id.ega_medication_search_container).isVisible =
            true
        requireView().findViewById<TextView>(R.id.ega_medication_search_no_results).isVisible = true
        requireView().findViewById<FrameLayout>(R.id.ega_medication_search_list_container).isVisible =
            false
    }

    override fun showResultsList() {
        requireView().findViewById<LinearLayout>(R.id.ega_medication_search_container).isVisible =
            true
        requireView().findViewById<FrameLayout>(R.id.ega_medication_search_list_container).isVisible =
            true
        requireView().findViewById<TextView>(R.id.ega_medication_search_no_results).isVisible =
            false
    }

    override fun navigateToResultDescription() {
        // The search field loses focus before the description screen is shown on top of it.
        requireView().findViewById<HuiSearchField>(R.id.ega_medication_search_field).loseFocus()
        bottomSheet()?.presentOnBottomSheet(MedicationScanResultDescriptionFragment())
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false
}
