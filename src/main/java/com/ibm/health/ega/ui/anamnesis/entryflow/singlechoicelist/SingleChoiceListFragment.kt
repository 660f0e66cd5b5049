/*
 * Shows a single-choice question as a list inside a bottom sheet, with all settings passed through
 * the Bundle built in newInstance. The properties read those settings back, either once and cached
 * or on every access. A presenter built from injected stores, use cases and a scheduler is bound
 * in onStart and unbound in onStop. It drives this fragment through the SingleChoiceListView
 * callbacks, and the adapter sends item clicks back to it. Nested items and navigation pop and
 * push fragments on the bottom sheet's fragment manager, including new instances of this same
 * fragment.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.additem.AnamnesisAddItemFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker.AnamnesisDatePickerFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter.AnamnesisSelectionListAdapter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter.AnamnesisSelectionListType
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.addDefaultItemDecoration
import com.ibm.health.ui.util.toVisibility

class SingleChoiceListFragment : AnamnesisQuestionFragment(),
    SingleChoiceListView {

    override var subTitle: String? = ""

    /**
     * Lazy, so each title is read from arguments once and then cached; a missing Bundle or a
     * missing key gives an empty string, never null.
     */
    override val nestedTitle: String by lazy { arguments?.getString("EXTRA_NESTED_TITLE") ?: "" }
    override val nestedSelectedItemTitle: String by lazy { arguments?.getString("EXTRA_NESTED_SELECTED_ITEM_TITLE") ?: "" }
    override val selectedItemTitle: String by lazy { arguments?.getString("EXTRA_SELECTED_ITEM_TITLE") ?: "" }

    /**
     * Unlike the titles, this is read from arguments on every access, and it is false when no
     * arguments were set.
     */
    private val isNestedList: Boolean
        get() = arguments?.getBoolean("EXTRA_NESTED_LIST_ID") ?: false

    private val isHideAddItem: Boolean
        get() = arguments?.getBoolean("EXTRA_HIDE_ADD_ITEM") ?: false

    private val idFromCombinedQuestion: String?
        get() = arguments?.getString("EXTRA_ID_FROM_COMBINED_QUESTION")

    /**
     * Lazy, so the dependencies, isNestedList and idFromCombinedQuestion are captured on first
     * access, which means arguments must already be set by then. The first access happens when the
     * adapter is built in setupRecyclerView.
     */
    private val presenter: SingleChoiceListPresenter by lazy {
        SingleChoiceListPresenter(
            getEgaDeps().anamnesis.questionnaireStore(),
            getEgaDeps().anamnesis.selectionListPresentationMapper(),
            isNestedList,
            idFromCombinedQuestion,
            getEgaDeps().anamnesis.responseStore(),
            getEgaDeps().anamnesis.updateAnamnesisUseCase(),
            getEgaDeps().anamnesis.uploadAnamnesisUseCase(),
            getEgaDeps().schedulerProvider
        )
    }

    /**
     * The bound references presenter::onNestedItemClicked and presenter::onItemClicked are
     * evaluated when the adapter is built, so creating the adapter also creates the presenter.
     */
    private val adapter: AnamnesisSelectionListAdapter by lazy {
        AnamnesisSelectionListAdapter(
            AnamnesisSelectionListType.SINGLE_CHOICE,
            presenter::onNestedItemClicked,
            presenter::onItemClicked
        )
    }

    override val basicPresenter: AnamnesisQuestionPresenter<*>
        get() = presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_anamnesis_selection_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bar starts hidden, and displayList later decides whether a continue action is shown.
        bottomSheet()?.bottomBarState = BottomSheet.BottomBarState.Gone
        setupRecyclerView()
        setupAddButton()
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding in onStop limits presenter callbacks to the started
        // state, and that is when the view!! lookups below have a view to use.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    private fun setupRecyclerView() {
        // Uses view!!, so this only works after onCreateView has returned the inflated layout,
        // which holds because it is called from onViewCreated.
        with(view!!.findViewById<RecyclerView>(R.id.ega_anamnesis_select_recyclerview)) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SingleChoiceListFragment.adapter
            addDefaultItemDecoration()
        }
    }

    private fun setupAddButton() {
        view!!.findViewById<MaterialButton>(R.id.ega_anamnesis_list_add_button).apply {
            // Shown unless the hide flag was passed; INVISIBLE is passed as the hidden state,
            // which keeps the button's layout space.
            visibility = (!isHideAddItem).toVisibility(View.INVISIBLE)
            setOnClickListener { presenter.onAddItemButtonClicked() }
        }
    }

    /**
     * Setting null stores an empty string, but the getter uses !!, so it throws if the header text
     * is ever null.
     */
    override var page: String?
        get() = view!!.findViewById<HuiFsHeader>(R.id.ega_anamnesis_list_header).topRightText!!
        set(value) {
            view!!.findViewById<HuiFsHeader>(R.id.ega_anamnesis_list_header).topRightText = value.orEmpty()
        }

    override var title: String?
        get() = view!!.findViewById<HuiFsHeader>(R.id.ega_anamnesis_list_header).heading!!
        set(value) {
            view!!.findViewById<HuiFsHeader>(R.id.ega_anamnesis_list_header).heading = value.orEmpty()
        }

    /**
     * The selection state is held by the adapter, not by the presenter.
     */
    override fun getSelectedItems(): List<AnamnesisSelectionListPresentation> {
        return adapter.getSelectedItems()
    }

    override fun setAddItemText(addItemText: String?) {
        view!!.findViewById<MaterialButton>(R.id.ega_anamnesis_list_add_button).text = addItemText.orEmpty()
    }

    /**
     * The Boolean in the pair chooses the bottom bar. For example, (items, true) shows a bar with
     * the continue text, and (items, false) hides the bar; the list itself goes to the adapter
     * either way.
     */
    override fun displayList(items: Pair<List<AnamnesisSelectionListPresentation>, Boolean>) {
        bottomSheetBarState(
            if (items.second) {
                BottomSheet.BottomBarState.Text(getString(R.string.ega_continue))
            } else {
                BottomSheet.BottomBarState.Gone
            }
        )
        adapter.displayList(items.first)
    }

    override fun notifyDataChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun onItemClicked(presentation: AnamnesisSelectionListPresentation) {
        adapter.updateItem(presentation)
    }

    /**
     * The sheet's action button does nothing here beyond asking the presenter for the next step.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        return true
    }

    /**
     * Opens a nested copy of this fragment on the sheet. The item's id becomes the question id,
     * its title becomes the nested title, and the current question id is passed as the
     * combined-question id so the nested list can come back to it.
     */
    override fun onNestedItemClicked(presentation: AnamnesisSelectionListPresentation.NestedPresentation) {
        bottomSheet()?.let { sheet ->
            sheet.presentOnBottomSheet(
                newInstance(
                    sectionLinkId = sectionId,
                    formLinkId = formId,
                    isNested = true,
                    questionLinkId = presentation.id,
                    nestedTitle = presentation.title,
                    idFromCombinedQuestion = questionId
                )
            )
        }
    }

    override fun navigateBack(
        selectedItemTitle: String?,
        questionIdFromCombinedQuestion: String?
    ) {
        // The current list is popped first, and then a fresh list for the parent question is
        // shown, with the chosen title carried in as nestedSelectedItemTitle.
        bottomSheet()?.let { sheet ->
            sheet.executeOnBottomSheetFragmentManager { it.popBackStack() }
            sheet.presentOnBottomSheet(
                newInstance(
                    sectionLinkId = sectionId,
                    formLinkId = formId,
                    questionLinkId = questionIdFromCombinedQuestion,
                    nestedSelectedItemTitle = selectedItemTitle
                )
            )
        }
    }

    /**
     * The parameters hide the inherited sectionId and questionId, so the values the caller passes
     * are the ones forwarded.
     */
    override fun navigateToDate(
        sectionId: String,
        questionId: String,
        selectedItemTitle: String,
        selectedLinkId: String
    ) {
        bottomSheet()?.presentOnBottomSheet(
            AnamnesisDatePickerFragment.newInstance(
                sectionId,
                questionId,
                selectedItemTitle,
                selectedLinkId
            )
        )
    }

    override fun navigateToAddItem(
        questionLinkId: String?,
        questionIdFromCombinedQuestion: String?
    ) {
        // Replaces this list with the add-item screen and passes the nested flag and nested title
        // so that screen knows which list it is extending.
        bottomSheet()?.let { sheet ->
            sheet.executeOnBottomSheetFragmentManager { it.popBackStack() }
            sheet.presentOnBottomSheet(
                AnamnesisAddItemFragment.newInstance(
                    questionLinkId,
                    isNestedList,
                    nestedTitle,
                    questionIdFromCombinedQuestion
                )
            )
        }
    }

    /**
     * Both ids are ignored, and moving on only pops this fragment off the sheet.
     */
    override fun navigateToNext(nextSectionId: String?, nextFormId: String?) {
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun dismissBottomSheet() {
        bottomSheet()?.dismissBottomSheetWithConfirmation()
    }

    companion object {

        /**
         * Stores every option under the keys that the properties above read back. A null string is
         * stored as null and later reads as an empty string through the lazy title properties.
         */
        fun newInstance(
            sectionLinkId: String? = null,
            formLinkId: String? = null,
            isNested: Boolean = false,
            questionLinkId: String? = null,
            nestedTitle: String? = null,
            idFromCombinedQuestion: String? = null,
            hideAddItem: Boolean = false,
            selectedItemTitle: String? = null,
            nestedSelectedItemTitle: String? = null
        ): SingleChoiceListFragment {
            return SingleChoiceListFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_SECTION_LINK_ID", sectionLinkId)
                    putString("EXTRA_FORM_LINK_ID", formLinkId)
                    putString("EXTRA_QUESTION_LINK_ID", questionLinkId)
                    putBoolean("EXTRA_NESTED_LIST_ID", isNested)
                    putBoolean("EXTRA_HIDE_ADD_ITEM", hideAddItem)
                    putString("EXTRA_NESTED_TITLE", nestedTitle)
                    putString("EXTRA_ID_FROM_COMBINED_QUESTION", idFromCombinedQuestion)
                    putString("EXTRA_SELECTED_ITEM_TITLE", selectedItemTitle)
                    putString("EXTRA_NESTED_SELECTED_ITEM_TITLE", nestedSelectedItemTitle)
                }
            }
        }
    }
}
