/*
 * A bottom sheet whose only content is the document type selection screen, placed in the rounded
 * sheet's content container on first creation.
 */
package com.ibm.health.ega.ui.document.add

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.document.entryflow.DocumentTypeSelectionFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class DocumentAddBottomSheet : BaseBottomSheetFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After recreation the fragment manager restores the child itself, so replacing it again
        // would discard that restored screen.
        if (savedInstanceState != null) return

        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, DocumentTypeSelectionFragment(), "DocumentAdd")
            .commit()
    }
}
