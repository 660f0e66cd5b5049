/*
 * Shows one anamnesis questionnaire section as a multi-choice list inside a bottom sheet, and can
 * open further copies of itself for nested lists. Its presenter is built lazily from egaDeps and
 * is bound in onStart and unbound in onStop. User actions (add button, close action, nested item
 * taps, the bottom-bar FAB) are passed to the presenter, which calls back the navigation and
 * display methods here. Each navigation method pushes a new fragment onto the bottom sheet. Launch
 * settings travel in the arguments Bundle set by newInstance and are read lazily, so they must be
 * set before first use.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist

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
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter.AnamnesisSelectionListAdapter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter.AnamnesisSelectionListType
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.upload.AnamnesisUploadFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion.YesNoQuestionFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.addDefaultItemDecoration

internal class AnamnesisSelectionListFragment : AnamnesisQuestionFragment(), AnamnesisSelectionListView {

    companion object {
        private const val EXTRA_SECTION_LINK_ID = "EXTRA_SECTION_LINK_ID"
        private const val EXTRA_FORM_LINK_ID = "EXTRA_FORM_LINK_ID"
        private const val EXTRA_NESTED_LIST_ID = "EXTRA_NESTED_LIST_ID"
        private const val EXTRA_NESTED_QUESTION_LINK_ID = "EXTRA_NESTED_QUESTION_LINK_ID"
        private const val EXTRA_NESTED_TITLE = "EXTRA_NESTED_TITLE"
        private const val EXTRA_NESTED_SELECTED_LIST = "EXTRA_NESTED_SELECTED_LIST"

        /**
         * Every parameter defaults to null or false, so callers pass only the keys they need. A
         * null string or list is stored as null, and the lazy properties below then read it back
         * as null.
         */
        fun newInstance(
            sectionLinkId: String? = null,
            formLinkId: String? = null,
            isNested: Boolean = false,
            nestedQuestionLinkId: String? = null,
            nestedSelections: ArrayList<Int>? = null,
            nestedTitle: String? = null,
        ): AnamnesisSelectionListFragment =
            AnamnesisSelectionListFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_SECTION_LINK_ID, sectionLinkId)
                    putString(EXTRA_FORM_LINK_ID, formLinkId)
                    putBoolean(EXTRA_NESTED_LIST_ID, isNested)
                    putString(EXTRA_NESTED_QUESTION_LINK_ID, nestedQuestionLinkId)
                    putIntegerArrayList(EXTRA_NESTED_SELECTED_LIST, nestedSelections)
                    putString(EXTRA_NESTED_TITLE, nestedTitle)
                }
            }
    }

    /**
     * Built on first access, which calls isNested() and so reads the arguments Bundle. newInstance
     * sets that Bundle right after construction, before any lifecycle call, so the flag is already
     * there.
     */
    private val presenter by lazy {
        AnamnesisSelectionListPresenter(
            entityStore = egaDeps.anamnesis.questionnaireStore(),
            mapper = egaDeps.anamnesis.selectionListPresentationMapper(),
            schedulers = egaDeps.schedulerProvider,
            isNested = isNested(),
            uploadAnamnesisUseCase = egaDeps.anamnesis.uploadAnamnesisUseCase(),
            responseStore = egaDeps.anamnesis.responseStore(),
            updateAnamnesisUseCase = egaDeps.anamnesis.updateAnamnesisUseCase(),
        )
    }

    /**
     * Backs subTitle. It starts as an empty string rather than null and is only kept in memory,
     * never shown by this fragment.
     */
    private var currentSubTitle: String? = ""

    override val nestedQuestionId: String? by lazy {
        arguments?.getString(EXTRA_NESTED_QUESTION_LINK_ID)
    }

    override val nestedTitle: String? by lazy {
        arguments?.getString(EXTRA_NESTED_TITLE)
    }

    /**
     * None of this fragment's own newInstance calls pass nestedSelections, so instances opened
     * from here read null.
     */
    override val nestedSelectedPositions: ArrayList<Int>? by lazy {
        arguments?.getIntegerArrayList(EXTRA_NESTED_SELECTED_LIST)
    }

    /**
     * Nested-item clicks are sent to the presenter instead of being handled here, so the presenter
     * decides whether onNestedItemClicked opens a nested list.
     */
    private val adapter: AnamnesisSelectionListAdapter by lazy {
        AnamnesisSelectionListAdapter(AnamnesisSelectionListType.MULTI_CHOICE, nestedItemClickListener = {
            presenter.onNestedItemClicked(it)
        })
    }

    override val basicPresenter: AnamnesisQuestionPresenter<*> get() = presenter

    /**
     * Gives false when there are no arguments, and also when the key is missing, because
     * getBoolean defaults to false.
     */
    private fun isNested() = arguments?.getBoolean(EXTRA_NESTED_LIST_ID) ?: false

    /**
     * The presenter's Boolean result is returned unchanged to the bottom sheet.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = presenter.onBottomSheetFabClicked()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        inflater.inflate(
            R.layout.ega_anamnesis_selection_list_fragment,
            container,
            false
        )

    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding before super.onStop pairs each bind with one unbind
        // across repeated start/stop cycles.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment is not hosted in a bottom sheet, the safe call skips the content-mode
        // change.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Text(getString(R.string.ega_common_form_sheet_label_save)))
        // These setup calls use requireView(), so they must run here, after the view exists, and
        // not earlier in onCreateView.
        setupRecyclerView()
        setupAddButton()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        requireView()
            .findViewById<HuiFsHeader>(R.id.ega_anamnesis_list_header)
            .setCloseAction {
                onCloseButtonClick(it)
            }
    }

    private fun setupAddButton() {
        requireView().findViewById<MaterialButton>(R.id.ega_anamnesis_list_add_button).setOnClickListener {
            onAddButtonClick(it)
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.ega_anamnesis_select_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AnamnesisSelectionListFragment.adapter
            addDefaultItemDecoration()
        }
    }

    override fun onBottomSheetBackPressed() {
        // Dismissal is run through the bottom sheet's fragment manager. Without a bottom sheet,
        // pressing back does nothing here.
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            dismissBottomSheet()
        }
    }

    override fun dismissBottomSheet() {
        // Closing asks for confirmation instead of dismissing at once.
        bottomSheet()?.dismissBottomSheetWithConfirmation()
    }

    override fun displayList(items: List<AnamnesisSelectionListPresentation>) {
        adapter.displayList(items)
    }

    /**
     * Null when there is no bottom sheet.
     */
    override val fabButtonState get() = bottomSheet()?.bottomBarState

    override fun getSelectedItems() = adapter.getSelectedItems()

    override fun setFabChecked(checked: Boolean) {
    }

    /**
     * A null title is written as an empty string, so after setting null, reading title returns ""
     * and not null.
     */
    override var title: String? get() = 
        requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_list_header).heading
        set(title) {
            requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_list_header).heading = title.orEmpty()
        }

    /**
     * Uses the header's top-right text with the same null-to-empty rule as title. For example,
     * setting null and then reading gives "".
     */
    override var page: String? get() = 
        requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_list_header).topRightText
        set(subTitle) {
            requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_list_header).topRightText = subTitle.orEmpty()
        }

    override fun setAddItemText(addItemText: String?) {
        // A null label clears the button text instead of keeping the old one.
        requireView().findViewById<MaterialButton>(R.id.ega_anamnesis_list_add_button).text = addItemText ?: ""
    }

    override var subTitle: String? get() = currentSubTitle
        set(title) {
            currentSubTitle = title
        }

    override fun navigateToAddItem(questionId: String?) {
        // The nested flag and title are passed on, so the add-item screen knows whether it was
        // opened from a nested list.
        bottomSheet()?.presentOnBottomSheet(AnamnesisAddItemFragment.newInstance(questionId, isNested(), nestedTitle))
    }

    override fun navigateToNext(nextSection: String?, nextForm: String?) {
        bottomSheet()?.presentOnBottomSheet(YesNoQuestionFragment.newInstance(nextSection, nextForm))
    }

    override fun navigateToSelectionList(formId: String?) {
        // Opens a new non-nested list, passing the given id as its section link and leaving the
        // form link null.
        bottomSheet()?.presentOnBottomSheet(newInstance(sectionLinkId = formId))
    }

    override fun openNestedInstance() {
        // Passes this fragment's sectionId as the new instance's form link. The new instance is
        // not nested.
        bottomSheet()?.presentOnBottomSheet(newInstance(formLinkId = sectionId))
    }

    override fun navigateToUpload() {
        bottomSheet()?.presentOnBottomSheet(AnamnesisUploadFragment.createInstance())
    }

    override fun onNestedItemClicked(item: AnamnesisSelectionListPresentation.NestedPresentation) {
        // The nested instance inherits both of this fragment's ids and takes the tapped item's id
        // and title. For example, an item with id "q7" opens a list whose nestedQuestionId is "q7"
        // and whose isNested() is true.
        bottomSheet()?.presentOnBottomSheet(
            newInstance(
                sectionLinkId = sectionId,
                formLinkId = formId,
                isNested = true,
                nestedQuestionLinkId = item.id,
                nestedTitle = item.title
            )
        )
    }

    private fun onAddButtonClick(view: View) {
        // The presenter decides what adding an item means. It may respond through
        // navigateToAddItem.
        presenter.onAddItemButtonClicked()
    }

    private fun onCloseButtonClick(view: View) {
        // Close handling is left to the presenter. It may respond through dismissBottomSheet.
        presenter.onCloseButtonClicked()
    }
}
