/*
 * Screen contract a consent presenter drives: show consent HTML, report the granted version,
 * enable the confirm button, plus inherited callbacks.
 */
package com.ibm.health.engine.consents.common

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.contract.HtmlContentTransformation
import com.ibm.health.ui.dialog.LoadingView
import com.ibm.health.ui.links.CommonLinksView

interface CommonConsentView : BaseEvents, LoadingView, CommonLinksView {

    fun populateConsentText(html: HtmlContentTransformation)

    fun onConsentGranted(consentVersion: String)

    fun toggleButton(isEnabled: Boolean)

}
