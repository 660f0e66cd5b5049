/*
 * View contract for the verify-mail presenter: error, link and dialog callbacks plus finish.
 */
package com.ibm.health.epa.ui.login.verifyMail

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.links.CommonLinksView

interface VerifyMailView : BaseEvents, CommonLinksView, DialogView {
    fun finish()
}
