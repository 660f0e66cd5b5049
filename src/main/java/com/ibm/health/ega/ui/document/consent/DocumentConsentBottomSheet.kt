/*
 * A bottom sheet that hosts the document consent fragment and hands it the success callback. The
 * callback must be set through setOnSuccess before onActivityCreated runs, because the value is
 * read only at that point.
 */
package com.ibm.health.ega.ui.document.consent

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class DocumentConsentBottomSheet : BaseBottomSheetFragment() {

    private var onSuccess: () -> Unit = {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Unlike the add sheet, this replaces the child on every creation, including recreation,
        // using whatever onSuccess holds at that moment.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.ega_roundedsheet_content, DocumentConsentFragment().apply { setCallback(onSuccess) }, TAG)
            .commit()
    }

    fun setOnSuccess(consentCallback: () -> Unit) {
        onSuccess = consentCallback
    }

    companion object {
        const val TAG = "CONSENT_FRAGMENT"
    }
}
