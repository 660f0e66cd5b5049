/*
 * Shows a document's summary form inside a bottom sheet and connects its widgets to a
 * DocumentSummaryPresenter. Each view property reads or writes a widget through requireView(), so
 * the presenter may use them only while the view exists. The presenter is bound in onStart and
 * unbound in onStop, and user input reaches it through the listeners that toggleEditable installs.
 * Picker navigation pushes new fragments onto the hosting bottom sheet, and the sheet's FAB and
 * back-press callbacks are translated into presenter calls or stack pops.
 */
package com.ibm.health.ega.ui.document.entryflow.summary

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.entryflow.cameracapture.CameraCaptureFragment
import com.ibm.health.ega.ui.document.entryflow.datepicker.DocumentDateFragment
import com.ibm.health.ega.ui.document.entryflow.filepicker.FilePickerFragment
import com.ibm.health.ega.ui.document.entryflow.multiupload.MultiUploadFragment
import com.ibm.health.ega.ui.document.entryflow.sourcepicker.DocumentSourcePickerFragment
import com.ibm.health.ega.ui.document.entryflow.typepicker.DocumentTypePickerFragment
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.HuiEgaFsPickerField
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.HuiFsOptSep
import com.ibm.health.ui.HuiFsSwitch
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toggleFragment
import java.io.File

/**
 * The fragment containing the document summary
 */
@Suppress("TooManyFunctions")
class DocumentSummaryFragment : FilePickerFragment(), DocumentSummaryView,
    BottomSheetDelegate {
    /**
     * Built on first access to presenter, so egaDeps is not read until onStart, a view callback or
     * a file callback first needs the presenter.
     */
    private val presenterLazy = lazy {
        DocumentSummaryPresenter(
            egaDeps.document.createOrUpdateDocumentUseCase(),
            egaDeps.document.interactor(),
            egaDeps.document.store(),
            egaDeps.app.egaFeatureConfigProvider,
            egaDeps.schedulerProvider
        )
    }
    /**
     * Delegates to presenterLazy, so every access after the first returns the same presenter
     * instance.
     */
    private val presenter by presenterLazy
    //region delegate implementations
    override fun areOptionalsVisible(): Boolean =
        requireView().findViewById<TextInputLayout>(R.id.ega_document_picker_note).isVisible

    // Same JVM names as in BottomSheetDelegate, apart from its Fragment extensions.
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("bottomSheetOf")
    override fun bottomSheet(fragment: Fragment): BottomSheet? = super<BottomSheetDelegate>.bottomSheet(fragment)

    /**
     * Forwards explicitly to the BottomSheetDelegate default, so the sheet hosting the given
     * fragment receives the bar state.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("bottomSheetBarStateOf")
    override fun bottomSheetBarState(
        fragment: Fragment,
        state: BottomSheet.BottomBarState
    ) = super<BottomSheetDelegate>.bottomSheetBarState(fragment, state)

    /**
     * Does nothing when bottomSheet(this) returns null, for example when no bottom sheet hosts
     * this fragment.
     */
    override fun dismissBottomSheet(requestRefresh: Boolean) {
        bottomSheet(this)?.dismissBottomSheet(requestRefresh)
    }

    /**
     * Reads and writes the date field as plain text. Like every view-backed property here, it
     * throws if called before onCreateView or after the view is destroyed.
     */
    override var date: String get() = 
        requireView().findViewById<TextInputEditText>(R.id.ega_document_entry_date_edit).text.toString()
        set(value) {
            requireView().findViewById<TextInputEditText>(R.id.ega_document_entry_date_edit).text = Editable.Factory
                .getInstance().newEditable(value)
        }

    /**
     * Storage for the dialog lives in BottomSheetDelegate, so this fragment holds no dialog field
     * of its own.
     */
    override var dialog: EgaDialog
        get() = super<BottomSheetDelegate>.dialog
        set(value) { super<BottomSheetDelegate>.dialog = value }

    /**
     * Falls back to an empty string when there are no arguments or the stored id is null. For
     * example, createInstance() stores null under EXTRA_DOCUMENT_ID, and this getter then returns
     * "".
     */
    override val documentId: String get() {
        return arguments?.getString(EXTRA_DOCUMENT_ID, "") ?: ""
    }

    /**
     * Maps onto the heading text of the HuiFsHeader.
     */
    override var header: String get() = 
        requireView().findViewById<HuiFsHeader>(R.id.ega_document_entry_header).heading
        set(value) {
            requireView().findViewById<HuiFsHeader>(R.id.ega_document_entry_header).heading = value ?: ""
        }

    /**
     * Backed by the switch's checked state. The switch's visibility is controlled separately by
     * showMedicalId and showOptionals.
     */
    override var medicalId: Boolean get() = 
        requireView().findViewById<HuiFsSwitch>(R.id.ega_document_switch_medical_id).isChecked
        set(value) {
            requireView().findViewById<HuiFsSwitch>(R.id.ega_document_switch_medical_id).isChecked = value
        }

    /**
     * Replacing the note text also fires the note watcher from toggleEditable.
     */
    override var note: String get() = 
        requireView().findViewById<TextInputEditText>(R.id.ega_document_picker_note_edit).text.toString()
        set(value) {
            requireView().findViewById<TextInputEditText>(R.id.ega_document_picker_note_edit).text =
                Editable.Factory.getInstance().newEditable(value)
        }

    /**
     * The getter returns only fieldValue. The setter writes the picker title before the value on
     * every call.
     */
    override var source: String get() = 
        requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_source).fieldValue
        set(value) {
            requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_source)
                .title = getString(R.string.ega_document_source_label)

            requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_source).apply {
                fieldValue = value
            }
        }

    override var title: String get() = 
        requireView().findViewById<TextInputEditText>(R.id.ega_document_entry_title_edit).text.toString()
        set(value) {
            // Replacing the title text fires the title watcher, which always forwards the new text
            // to presenter.onTitleTextChanged.
            requireView().findViewById<TextInputEditText>(R.id.ega_document_entry_title_edit).text =
                Editable.Factory.getInstance().newEditable(value)
        }

    override var type: String get() = 
        requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_type).fieldValue
        set(value) {
            requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_type)
                .title = getString(R.string.ega_document_type_label)

            requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_type).apply {
                fieldValue = value
            }
        }

    /**
     * Each picker navigation pushes a new fragment onto the hosting sheet and does nothing when
     * bottomSheet(this) is null.
     */
    override fun navigateToDatePicker() {
        bottomSheet(this)?.presentOnBottomSheet(DocumentDateFragment.createInstance())
    }

    /**
     * The tab is found by the localized title of TimelineFilter.DOCUMENT. Nothing happens if the
     * activity is not a HealthEngineActivity.
     */
    override fun navigateToDocumentsTab() {
        (activity as? HealthEngineActivity)?.navigateToTab(getString(TimelineFilter.DOCUMENT.titleStringRes))
    }

    override fun navigateToMultiplePhotoUpload() {
        bottomSheet(this)?.presentOnBottomSheet(MultiUploadFragment.createInstance())
    }

    override fun navigateToSourcePicker() {
        bottomSheet(this)?.presentOnBottomSheet(DocumentSourcePickerFragment.createInstance())
    }

    override fun navigateToTypePicker() {
        bottomSheet(this)?.presentOnBottomSheet(DocumentTypePickerFragment.createInstance())
    }

    /**
     * The presenter is told about the dismissal before the navigator stack is changed.
     */
    override fun onBottomSheetBackPressed() {
        presenter.onBottomSheetDismissed()
        // Pop back to the camera capture fragment
        findNavigator().popUntil {
            it is CameraCaptureFragment
        }
    }

    /**
     * A plain dismissal only notifies the presenter. Unlike a back press, it pops nothing from the
     * navigator.
     */
    override fun onBottomSheetDismissed() = presenter.onBottomSheetDismissed()

    /**
     * Always reports the click as handled, including for states such as Loading that trigger no
     * action.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        when (bottomSheet.bottomBarState) {
            BottomSheet.BottomBarState.Ok -> presenter.onNext()
            // Cancel asks the user to confirm before dismissing, which matches
            // shouldShowConfirmationAlertBeforeCancelling returning true.
            BottomSheet.BottomBarState.Cancel -> bottomSheet.dismissBottomSheetWithConfirmation()
            else -> {}
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ega_document_title, container, false)
    }

    override fun onFilePicked(file: File) = presenter.onFilePicked(file)

    override fun onFilesPicked(files: List<File>) = presenter.onFilesPicked(files)

    /**
     * The bar state and content mode are set before bind, so any bar state the presenter sets
     * while binding is not overwritten. toggleEditable(true) runs after bind and so overrides any
     * editability the presenter chose during binding.
     */
    override fun onStart() {
        super.onStart()
        bottomSheetBarState(this, BottomSheet.BottomBarState.Ok)
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        presenter.bind(this)
        toggleEditable(true)
    }

    /**
     * The presenter is unbound before super.onStop while the view still exists.
     */
    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun setBottomBarState(state: BottomSheet.BottomBarState) =
        bottomSheetBarState(this, state)


    /**
     * Only two states are produced here: Loading when true and Ok when false. While Loading is
     * shown, FAB clicks are ignored by onBottomSheetFabClicked.
     */
    override fun setLoading(isLoading: Boolean) {
        bottomSheetBarState(
            this,
            if (isLoading) BottomSheet.BottomBarState.Loading else BottomSheet.BottomBarState.Ok
        )
    }

    /**
     * Sets the source picker's title, then its [value].
     */

    /**
     * Sets the type picker's title, then its [value].
     */

    override fun shouldFragmentHandleBackPress(): Boolean = super<BottomSheetDelegate>.shouldFragmentHandleBackPress()

    /**
     * Back presses always ask the user for confirmation.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = true

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    /**
     * showOptionals also sets this switch's visibility, so whichever of the two calls runs last
     * decides whether the switch is shown.
     */
    override fun showMedicalId(show: Boolean) {
        requireView().findViewById<HuiFsSwitch>(R.id.ega_document_switch_medical_id).isVisible = show
    }

    /**
     * All five optional widgets share one flag. areOptionalsVisible checks only the note layout,
     * which changes together with the others here.
     */
    override fun showOptionals(show: Boolean) {
        requireView().findViewById<HuiFsOptSep>(R.id.ega_document_optional_separator).isVisible = show
        requireView().findViewById<HuiFsSwitch>(R.id.ega_document_switch_medical_id).isVisible = show
        requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_type).isVisible = show
        requireView().findViewById<TextInputLayout>(R.id.ega_document_picker_note).isVisible = show
        requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_source).isVisible = show
    }

    /**
     * The content is made invisible rather than gone, so it keeps its layout space while the
     * loading fragment is toggled over it.
     */
    override fun toggleContentLoading(visible: Boolean) {
        toggleFragment(visible, R.id.ega_document_loading_fragment)
        requireView().findViewById<LinearLayout>(R.id.ega_document_summary_content).isInvisible = visible
    }
    //endregion

    /**
     * The text watchers the last toggleEditable call added, removed by the next call.
     */
    private var noteWatcher: TextWatcher? = null
    /**
     * Holds the title watcher for the same reason: without the removal step, every onStart would
     * add one more watcher and each edit would reach the presenter several times.
     */
    private var titleWatcher: TextWatcher? = null

    @Suppress("LongMethod")
    override fun toggleEditable(isEditable: Boolean) {
        with(requireView()) {
            // enable or disable the title, metadata TextInputEditText fields
            findViewById<TextInputLayout>(R.id.ega_document_entry_title).isEnabled = isEditable
            findViewById<TextInputLayout>(R.id.ega_document_entry_date).isEnabled = isEditable
            findViewById<TextInputLayout>(R.id.ega_document_picker_note).isEnabled = isEditable
            // The picker fields get the flag through their own isEditable property, while the text
            // layouts are enabled or disabled.
            findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_type).isEditable =
                isEditable
            
            findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_source).isEditable =
                isEditable
            

            // The click handlers also check the captured isEditable, so a disabled picker cannot
            // reach the presenter even if a click still arrives.
            findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_source)
                .setOnClickListener {
                    if (isEditable) {
                        presenter.onDocumentSourceClicked()
                    }
                }

            findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_type)
                .setOnClickListener {
                    if (isEditable) {
                        presenter.onDocumentTypeClicked()
                    }
                }

            // Only forwards note changes while editable. setNote replaces the text, which also
            // fires this watcher, so values set by the presenter are echoed back to it. It replaces
            // the watcher of the previous call.
            findViewById<TextView>(R.id.ega_document_picker_note_edit)
                .apply { noteWatcher?.let { removeTextChangedListener(it) } }
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (isEditable) {
                            presenter.onNoteTextChanged(s.toString())
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                        // no-op
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // no-op
                    }
                }.also { noteWatcher = it })

            // user interactions on the Header only act when editable
            findViewById<HuiFsHeader>(R.id.ega_document_entry_header)
                .setHeadingClickListener {
                    // Heading clicks reach the presenter only when the latest call enabled
                    // editing.
                    if (isEditable) {
                        presenter.onHeadingTextClicked()
                    }
                }

            // the date picker only opens when editable
            findViewById<TextInputEditText>(R.id.ega_document_entry_date_edit)
                .setOnClickListener {
                    // The date field opens no keyboard entry path here; a click only asks the
                    // presenter to open the date picker.
                    if (isEditable) {
                        presenter.onDocumentDateClicked()
                    }
                }

            // This listener has no isEditable check, so every change to the checked state is
            // forwarded to the presenter.
            findViewById<HuiFsSwitch>(R.id.ega_document_switch_medical_id)
                .setOnCheckedChangeListener { _, isChecked ->
                    presenter.onMedicalIdSwitchChanged(isChecked)
                }

            // track user changes to the title, replacing the watcher of the previous call
            findViewById<TextView>(R.id.ega_document_entry_title_edit)
                .apply { titleWatcher?.let { removeTextChangedListener(it) } }
                .addTextChangedListener(object : TextWatcher {
                    // Unlike the note watcher, this one has no isEditable check, so title changes
                    // made by the title setter are forwarded even when the form is read-only.
                    override fun afterTextChanged(s: Editable?) {
                        presenter.onTitleTextChanged(s.toString())
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                        // no-op
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // no-op
                    }
                }.also { titleWatcher = it })

            // callback when user hits the 'x' button to clear the document type
            findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_type)
                .setOnClearAction {
                    // Clearing the type is forwarded without an isEditable check.
                    presenter.onDocumentTypeCleared()
                }

            // callback when user hits the 'x' button to clear the document source
            findViewById<HuiEgaFsPickerField>(R.id.ega_document_picker_source)
                .setOnClearAction {
                    // Clearing the source is also forwarded regardless of the current isEditable
                    // value.
                    presenter.onDocumentSourceCleared()
                }
        }
    }

    companion object {
        private const val EXTRA_DOCUMENT_ID = "EXTRA_DOCUMENT_ID"

        /**
         * When documentId is null, null is still stored in the bundle, and the documentId getter
         * later reads it back as "".
         */
        fun createInstance(documentId: String? = null): DocumentSummaryFragment {
            return DocumentSummaryFragment().apply {
                arguments = Bundle().apply { putString(EXTRA_DOCUMENT_ID, documentId) }
            }
        }
    }
}
