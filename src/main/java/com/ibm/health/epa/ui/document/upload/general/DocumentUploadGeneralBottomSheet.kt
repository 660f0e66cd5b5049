/*
 * Shows a bottom sheet whose header names the chosen file and its uppercased extension, then
 * embeds the general upload fragment with the same arguments. Results from other dialogs (new
 * authors, document kind, source, doctor list confirmation, picked dates) arrive through this
 * sheet's listener interfaces. Each result is forwarded to the first child fragment that
 * implements the matching interface. If no child implements that interface, the result is dropped
 * without error.
 */
package com.ibm.health.epa.ui.document.upload.general

import android.net.Uri
import android.os.Bundle
import android.view.View

import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.common.navigation.android.withArgs
import com.ibm.health.epa.ui.BuildConfig
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.common.datepicker.DatePickerListener
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentKindEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentSourceEntity
import com.ibm.health.epa.ui.document.upload.authors.NewAuthorsListener
import com.ibm.health.epa.ui.document.upload.confirmation.DoctorsListConfirmationListener
import com.ibm.health.epa.ui.document.upload.kind.DocumentKindEntityListener
import com.ibm.health.epa.ui.document.upload.source.DocumentSourceEntityListener
import com.ibm.health.epa.ui.util.getFileName
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

import java.util.Locale

import org.threeten.bp.LocalDate

/**
 * Bottom Sheet host for [DocumentUploadGeneralFragment]
 */
class DocumentUploadGeneralBottomSheet : HuiBottomSheetFragment(),
    NewAuthorsListener, DocumentKindEntityListener, DocumentSourceEntityListener,
    DoctorsListConfirmationListener, DatePickerListener {


    /**
     * Resolved lazily on first access, so the fragment arguments must already be set; every later
     * access returns the same instance.
     */
    internal val args by lazy { getArgs<DocumentUploadGeneralArgs>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header title is the file name derived from the path parsed as a Uri.
        val fileName = Uri.parse(args.filePath).getFileName()
        // The extension is uppercased with the device locale, e.g. "pdf" becomes "PDF", before it
        // is inserted into the subtitle format string.
        val fileSubTitle =
            getString(
                R.string.epa_document_upload_general_extension_file_subtitle,
                args.fileExtension.uppercase(Locale.getDefault())
            )

        configureTopView(
            title = fileName,
            subtitle = fileSubTitle
        )

        // From EPA version 2 on the button shows 'Continue'
        val buttonResourceId =
            if (BuildConfig.EPA_VERSION >= 2)
                R.string.ega_continue
            else R.string.epa_document_upload_general_popup_action_button_text

        configureActionButtonText(buttonResourceId)

        // The same resource serves as both the visible button text and its accessibility
        // description, so the two always match.
        setActionButtonDescription(buttonResourceId)
        setActionButtonLabel(R.string.ega_accessibility_activate_label)
        // The spoken header joins the file name, a space, the header phrase, a newline and the
        // subtitle.
        setHeaderDescription(
            description = fileName +
                    " ${getString(R.string.epa_upload_document_popup_header_content_desc_accessibility)}" +
                    "\n$fileSubTitle"
        )
        setCloseButtonDescription(getString(R.string.epa_popup_close_button_label_accessibility))
        setBackButtonDescription(getString(R.string.epa_document_upload_back_button_content_desc))

        // The child receives this same args object, so it sees the same path, extension, date and
        // combined flag.
        val fragment = DocumentUploadGeneralFragment().withArgs(args)
        // commit() is asynchronous, so the child shows up in childFragmentManager.fragments only
        // after the transaction runs; replace keeps repeated view creation from stacking copies in
        // the container.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.ega_hui_bottom_sheet_content,
                fragment,
                DOCUMENT_UPLOAD_GENERAL_FRAGMENT
            )
            .commit()
    }

    /**
     * Scans the children in fragment manager order and stops at the first match, so at most one
     * child is notified.
     */
    override fun onDoctorsListConfirmed() {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is DoctorsListConfirmationListener) {
                fragment.onDoctorsListConfirmed()
                break
            }
        }
    }

    /**
     * Passes the same list instance on rather than a copy.
     */
    override fun onNewAuthorsConfirmed(authorsList: ArrayList<UploadDocumentAuthorEntity>) {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is NewAuthorsListener) {
                fragment.onNewAuthorsConfirmed(authorsList = authorsList)
                break
            }
        }
    }

    override fun onKindEntityConfirmed(entity: UploadDocumentKindEntity) {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is DocumentKindEntityListener) {
                fragment.onKindEntityConfirmed(entity = entity)
                break
            }
        }
    }

    /**
     * The child receives the entity under its own parameter name, sourceEntity.
     */
    override fun sourceEntityConfirmed(entity: UploadDocumentSourceEntity) {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is DocumentSourceEntityListener) {
                fragment.sourceEntityConfirmed(sourceEntity = entity)
                break
            }
        }
    }

    /**
     * Forwards the date together with its DatePickerDateType, both unchanged.
     */
    override fun onDateSelected(selectedDate: LocalDate, dateType: DatePickerDateType) {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is DatePickerListener) {
                fragment.onDateSelected(selectedDate, dateType)
                break
            }
        }
    }

    companion object {
        /**
         * Tag given to the embedded child in the replace transaction.
         */
        private const val DOCUMENT_UPLOAD_GENERAL_FRAGMENT = "DOCUMENT_UPLOAD_GENERAL_FRAGMENT"
    }
}
