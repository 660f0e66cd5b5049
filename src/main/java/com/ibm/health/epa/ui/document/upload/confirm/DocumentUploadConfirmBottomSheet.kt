/*
 * Shows the upload confirmation as a bottom sheet. Once the activity exists, it hides the close
 * icon and sets up the header according to the build's EPA version. It then embeds a
 * DocumentUploadConfirmFragment that receives this sheet's own arguments.
 */
package com.ibm.health.epa.ui.document.upload.confirm

import android.os.Bundle
import com.ibm.health.epa.ui.BuildConfig
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class DocumentUploadConfirmBottomSheet : HuiBottomSheetFragment() {

    companion object {
        /**
         * Argument key under which the child fragment reads the parcelable upload entity.
         */
        const val UPLOAD_DOCUMENT_ENTITY = "UPLOAD_DOCUMENT_ENTITY"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showCloseIcon(false)
        // From version 2 the title and action button are hidden; older builds show a
        // saved-document title with a loading action button instead.
        if (BuildConfig.EPA_VERSION >= 2) {
            setTitleVisibility(false)
            setActionButtonVisibility(false)
        } else {
            configureTopView(getString(R.string.epa_document_is_saved))
            configureActionButtonLoading()
            this.setState(1)
        }
        // Handing over the same arguments object forwards the entity to the child fragment.
        this.childFragmentManager.beginTransaction()
            .replace(
                R.id.ega_hui_bottom_sheet_content,
                DocumentUploadConfirmFragment().apply { arguments = this@DocumentUploadConfirmBottomSheet.arguments },
                "DOCUMENT_UPLOAD_CONFIRM_FRAGMENT"
            )
            .commit()
    }
}
