/*
 * Presents one anamnesis step as a list of answered entries with an "add" row at the bottom,
 * inside a bottom sheet. `newInstance` stores link ids and a combined flag in the arguments. These
 * are read later by `getAnswerID` and by the lazily built presenter. The presenter is bound in
 * `onStart` and unbound in `onStop`, and it drives the view through `displayList`, the header
 * properties and the navigation methods. Row clicks go from the adapter straight to the presenter.
 * Confirming through the sheet's button hands control to `onDataConfirmed`.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist.SingleChoiceListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion.YesNoQuestionFragment
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.decorations.TransparentDecoration

internal class AnamnesisOverviewListFragment : AnamnesisQuestionFragment(), AnamnesisOverviewListView {

    companion object {
        /**
         * All parameters are optional. Null ids are stored as null strings, and the flag defaults
         * to false.
         */
        fun newInstance(
                sectionLinkId: String? = null,
                formLinkId: String? = null,
                answersLinkId: String? = null,
                isCombined: Boolean = false
        ): AnamnesisOverviewListFragment {
            val args = Bundle().apply {
                putString("EXTRA_SECTION_LINK_ID", sectionLinkId)
                putString("EXTRA_FORM_LINK_ID", formLinkId)
                putString("EXTRA_ANSWER_LINK_ID", answersLinkId)
                putBoolean("EXTRA_IS_COMBINED", isCombined)
            }

            return AnamnesisOverviewListFragment()
                    .apply {
                        arguments = args
                    }
        }
    }

    /**
     * If the arguments are missing, this falls back to false.
     */
    private val isCombined: Boolean get() = arguments?.getBoolean("EXTRA_IS_COMBINED") ?: false

    override val basicPresenter: AnamnesisQuestionPresenter<*> get() = presenter.value

    /**
     * The presenter is built on first access, so the arguments must already be set by then;
     * `newInstance` sets them before returning. The presenter reads `isCombined` once, here.
     */
    private val presenter = lazy {
        AnamnesisOverviewListPresenter(
                isCombined = isCombined,
                questionnaireStore = getEgaDeps().anamnesis.questionnaireStore(),
                updateAnamnesisUseCase = getEgaDeps().anamnesis.updateAnamnesisUseCase(),
                responseStore = getEgaDeps().anamnesis.responseStore(),
                uploadAnamnesisUseCase = getEgaDeps().anamnesis.uploadAnamnesisUseCase(),
                schedulerProvider = getEgaDeps().schedulerProvider
        )
    }

    /**
     * Accessing the adapter forces the presenter to be created first. The presenter's methods are
     * bound as the row callbacks.
     */
    private val adapter = lazy {
        getPresenter.let { presenter ->
            AnamnesisOverviewListAdapter(presenter::onDeleteClicked, presenter::onAddItemClicked)
        }
    }

    private val getAdapter: AnamnesisOverviewListAdapter
        get() = adapter.value

    private val getPresenter: AnamnesisOverviewListPresenter
        get() = presenter.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomSheetBarState(
                fragment = this,
                bottomBarState = BottomSheet.BottomBarState.Text(
                        textToDisplay = getString(R.string.ega_common_form_sheet_label_save)
                )
        )

        // This must run after `super.onViewCreated`, because `setupRecyclerView` needs
        // `requireView()` to return the inflated layout.
        setupRecyclerView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_anamnesis_overview_list_fragment, container, false)
    }

    override fun onBottomSheetBackPressed() {
        // The bar is set back to `Ok` before the base handling runs. This replaces the save label
        // set in `onViewCreated`.
        bottomSheet()?.bottomBarState = BottomSheet.BottomBarState.Ok
        super.onBottomSheetBackPressed()
    }

    override fun onStart() {
        super.onStart()

        getPresenter.bind(this)
    }

    override fun onStop() {
        // Unbinding happens before `super.onStop()`, so the presenter stops reaching the view
        // first.
        getPresenter.unbind()

        super.onStop()
    }

    override fun displayList(items: List<AnamnesisOverviewListPresentation>) {
        // The add row is appended to a copy of the given list, so it always sits last and the
        // caller's list is left alone.
        val newItems = items
                .toMutableList()
                .also { list ->
                    list.add(
                            AnamnesisOverviewListPresentation.AddItemPresentation(
                                    title = getString(R.string.ega_anamnese_add_text)
                            )
                    )
                }
                .toList()

        getAdapter.displayList(newItems)
    }

    override fun onDeleteItemClicked(clickEvent: AnamnesisOverviewListAdapter.ClickEvent) {
        // The row is removed from the adapter first. The presenter then gets the position captured
        // at click time, which is the position before removal.
        getAdapter.deleteItem(clickEvent.item)
        getPresenter.removeAnswer(
                item = clickEvent.item as AnamnesisOverviewListPresentation.DeleteItemPresentation,
                position = clickEvent.position
        )
    }

    override fun navigateToSingleSelectionList(sectionId: String?, formId: String?, questionId: String?) {
        bottomSheet()?.presentOnBottomSheet(
                SingleChoiceListFragment.newInstance(sectionId, formId, false, questionId)
        )
    }

    override fun navigateToNext(nextSectionId: String?, nextFormId: String?) {
        bottomSheet()?.presentOnBottomSheet(YesNoQuestionFragment.newInstance(nextSectionId, nextFormId))
    }

    override fun getAnswerID(): String? = arguments?.getString("EXTRA_ANSWER_LINK_ID")

    override fun setAnswerID(answerId: String?) {
        // Will be ignored
    }

    /**
     * Each accessor looks up the header again. `requireView()` throws outside the view's lifetime,
     * so these must be used only while the view exists.
     */
    override var title: String? get() = 
            requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_overview_list_header).heading
        set(value) {
            // A null value is shown as an empty heading.
            requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_overview_list_header).heading = value.orEmpty()
        }

    override var subTitle: String? get() = 
            requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_overview_list_header).subtitle
        set(value) {
            val fsHeader = requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_overview_list_header)
            // A null value is shown as an empty subtitle.
            fsHeader.subtitle = value.orEmpty()
        }

    override var page: String? get() = 
            requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_overview_list_header).topRightText
        set(value) {
            // A null value is shown as empty top-right text.
            requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_overview_list_header).topRightText = value.orEmpty()
        }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The result of confirming is left to the presenter. This method only reports true back to
        // the bottom sheet.
        getPresenter.onDataConfirmed()

        return true
    }

    private fun setupRecyclerView() {
        val recyclerView: RecyclerView = this.requireView().findViewById(R.id.ega_anamnesis_overview_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = getAdapter

        recyclerView.addItemDecoration(TransparentDecoration(16))
    }
}
