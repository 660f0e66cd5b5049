package com.ibm.health.engine.consents.history.details.agreement

import android.text.Spanned
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.LoadingView

/**
 * The details of an agreement to share the medication plan, with its cancellation text.
 */
internal interface AgreementMedicationPlanView : BaseEvents, LoadingView {
    fun displayTitle(value: String)

    fun displayText(value: Spanned?)

    fun provideSpannedText(text: String, link: String): Spanned
}
