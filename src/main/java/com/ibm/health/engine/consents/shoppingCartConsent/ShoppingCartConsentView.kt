/*
 * Contract the consent presenter drives: the view fills in the text, toggles the confirm button
 * and advances after saving, plus inherited loading, error and link calls.
 */
package com.ibm.health.engine.consents.shoppingCartConsent

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.contract.HtmlContentTransformation
import com.ibm.health.ui.dialog.LoadingView
import com.ibm.health.ui.links.CommonLinksView

internal interface ShoppingCartConsentView : BaseEvents, LoadingView, CommonLinksView {

    fun nextScreen()

    fun populateConsentText(html: HtmlContentTransformation)

    fun toggleButton(isEnabled: Boolean)
}
