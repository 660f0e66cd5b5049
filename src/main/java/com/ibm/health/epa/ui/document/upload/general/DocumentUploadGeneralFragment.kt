/*
 * Runs the general-details step of a document upload inside a bottom sheet, where the user sets
 * the title, note, creation date, authors, kind and source. Title edits, picker taps, the action
 * button and popup confirmations are all forwarded to DocumentUploadGeneralPresenter. The
 * presenter reads and writes the form back through the DocumentUploadGeneralView properties and
 * setters. It is bound in onStart and unbound in onStop, so presenter-driven view updates are tied
 * to the started state. Launch arguments supply the file path, the combined flag and the initial
 * creation date, and the parent sheet receives the content view, the action button state and the
 * title.
 */
package com.ibm.health.epa.ui.document.upload.general

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.common.datepicker.DatePickerListener
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentKindEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentSourceEntity
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator
import com.ibm.health.epa.ui.document.upload.authors.NewAuthorsListener
import com.ibm.health.epa.ui.document.upload.confirmation.DoctorsListConfirmationListener
import com.ibm.health.epa.ui.document.upload.kind.DocumentKindEntityListener
import com.ibm.health.epa.ui.document.upload.source.DocumentSourceEntityListener
import com.ibm.health.epa.ui.permission.navigator.PermissionNavigator
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.util.setActionLabel
import com.ibm.health.ui.util.toDayMonthYearDate
import kotlinx.android.synthetic.main.epa_document_upload_general.*
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

class DocumentUploadGeneralFragment : BaseFragment(), DocumentUploadGeneralView,
    HuiBottomSheetDelegate, NewAuthorsListener, DocumentKindEntityListener,
    DocumentSourceEntityListener, DoctorsListConfirmationListener, DatePickerListener {

    /**
     * Both navigators are built lazily on first access from the shared dependency container and
     * this fragment's navigator, and are handed to the presenter through the view interface.
     */
    override val permissionNavigator: PermissionNavigator by lazy { baseEpaDeps.navigators.permissionNavigator(findNavigator()) }
    override val documentPopupNavigator: DocumentPopupNavigator by lazy { baseEpaDeps.navigators.documentPopupNavigator(findNavigator()) }

    private val args by lazy { getArgs<DocumentUploadGeneralArgs>() }
    /**
     * Created on first use and given lifecycleScope, so any coroutines launched in that scope are
     * cancelled when the fragment's lifecycle is destroyed.
     */
    private val presenter by lazy {
        DocumentUploadGeneralPresenter(
            lifecycleScope,
            baseEpaDeps.permission.permissionsUseCase,
            baseEpaDeps.permission.filteredPermissionsUseCase,
            baseEpaDeps.document.uploadDocumentDefaultEntityProvider(),
            baseEpaDeps.accessAreaQualifier()
        )
    }

    /**
     * The initializer does not run the setter. Later assignments write the formatted
     * day-month-year text into the date field, so they must happen only once the view exists, as
     * in onViewCreated.
     */
    override var fileDateCreated: ZonedDateTime = ZonedDateTime.now()
        set(value) {
            field = value
            epa_document_upload_general_date_edit.setText(
                Editable.Factory.getInstance().newEditable(value.toDayMonthYearDate())
            )
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.epa_document_upload_general, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the default with the date passed in the arguments; the setter also fills the
        // date field.
        fileDateCreated = args.fileDateCreated

        epa_document_upload_general_date_edit
            .setText(Editable.Factory.getInstance().newEditable(fileDateCreated.toDayMonthYearDate()))

        // Only the title field is watched: after every edit the presenter is told that the input
        // changed. Edits to the note field trigger no callback.
        epa_document_upload_general_add_title_input_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onInputDataChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Intentionally empty
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Intentionally empty
            }
        })

        // Taps only ask the presenter to open a popup. The chosen values come back later through
        // the listener methods below, and the presenter pushes them into the view via setKind,
        // setSource and fileDateCreated.
        epa_document_upload_general_date_edit.setOnClickListener {
            presenter.showDatePickerPopup()
        }
        epa_document_upload_general_authors_picker.setOnClickListener { presenter.showAuthorsPopup() }
        epa_document_upload_general_kind_of_document_picker.setOnClickListener { presenter.showKindOfDocumentPopup() }
        epa_document_upload_general_document_source_picker.setOnClickListener { presenter.showDocumentSourcePopup() }

        // The accessibility labels are set before the scroll view and bottom view are handed to
        // the parent sheet. The as? cast skips that hand-off when the parent is not a
        // HuiBottomSheet.
        setupAccessibilityLabels()

        (parentFragment as? HuiBottomSheet)?.setContentView(
            epa_document_upload_scroll,
            epa_document_upload_general_bottom_view,
            true
        )
    }

    override fun onStart() {
        super.onStart()
        // Paired with unbind in onStop, so the presenter holds this view only between start and
        // stop.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    /**
     * Read from the arguments on each access rather than cached.
     */
    override val filePath: String
        get() = args.filePath

    override val isCombined: Boolean
        get() = args.isCombined

    /**
     * The getter returns the live text of the note field, and the setter replaces the whole text.
     * The same pattern is used for title.
     */
    override var note: String
        get() = epa_document_upload_general_attached_note_input_edit.text.toString()
        set(value) {
            epa_document_upload_general_attached_note_input_edit.setText(
                Editable.Factory.getInstance().newEditable(value)
            )
        }

    override var title: String
        get() = epa_document_upload_general_add_title_input_edit.text.toString()
        set(value) {
            epa_document_upload_general_add_title_input_edit.setText(
                Editable.Factory.getInstance().newEditable(value)
            )
        }

    /**
     * Delegates the handling to the presenter and returns false to the sheet in every case.
     */
    override fun onActionButtonClicked(): Boolean {
        presenter.onActionButtonClicked()

        return false
    }

    /**
     * Has no effect when the parent is not a HuiBottomSheetFragment; setPopupTitle follows the
     * same rule.
     */
    override fun setActionButtonEnable(isEnable: Boolean) {
        (parentFragment as? HuiBottomSheetFragment)?.setActionButtonEnabled(isEnable)
    }

    /**
     * The subtitle shows the plain kind. For screen readers, the current-selection string is
     * prefixed with a single space, so kind "Report" is read as that string followed by " Report".
     */
    override fun setKind(kind: String) {
        epa_document_upload_general_kind_of_document_picker.subtitle = kind
        epa_document_upload_general_kind_of_document_picker.subtitleDescription = getString(R.string.epa_document_upload_current_selection_accessibility) + " " + kind
    }

    override fun setPopupTitle(title: String) {
        (parentFragment as? HuiBottomSheetFragment)?.configureTitle(title)
    }

    override fun setSource(source: String) {
        epa_document_upload_general_document_source_picker.subtitle = source

        epa_document_upload_general_document_source_picker.subtitleDescription = getString(R.string.epa_document_upload_current_selection_accessibility) + " " + source
    }

    /**
     * Returns true unconditionally, so leaving this step by back press is always meant to ask for
     * confirmation first.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = true

    // region Listeners
    override fun onNewAuthorsConfirmed(authorsList: ArrayList<UploadDocumentAuthorEntity>) {
        // Each listener callback passes the confirmed popup result unchanged to the matching
        // presenter method.
        presenter.newAuthorsConfirmed(authorsList)
    }

    override fun onKindEntityConfirmed(entity: UploadDocumentKindEntity) {
        presenter.kindEntityConfirmed(entity)
    }

    override fun sourceEntityConfirmed(entity: UploadDocumentSourceEntity) {
        presenter.sourceEntityConfirmed(entity)
    }

    override fun onDoctorsListConfirmed() {
        presenter.doctorsListConfirmed()
    }

    override fun onDateSelected(selectedDate: LocalDate, dateType: DatePickerDateType) {
        // Only the selected date is passed on; dateType is ignored.
        presenter.updateDocumentDate(selectedDate)
    }
    // endregion

    private fun setupAccessibilityLabels() {
        // The date row gets a change label. The authors and kind pickers get both an action label
        // and a text description, while the source picker gets only the action label.
        epa_document_upload_general_date.setActionLabel(R.string.ega_accessibility_change_label)

        epa_document_upload_general_authors_picker.run {
            setActionLabel(R.string.epa_for_more_information_content_desc)
            textDescription = getString(R.string.epa_document_upload_general_author_accessibility)
        }
        epa_document_upload_general_kind_of_document_picker.run {
            setActionLabel(R.string.epa_for_more_information_content_desc)
            textDescription = getString(R.string.epa_document_upload_aditional_selection_accessibility)
        }
        epa_document_upload_general_document_source_picker.run {
            setActionLabel(R.string.epa_for_more_information_content_desc)
        }
    }
}
