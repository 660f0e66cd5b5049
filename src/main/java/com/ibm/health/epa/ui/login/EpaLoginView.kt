/*
 * Callbacks the login presenter drives: show the ALVI consent dialog, close with the chosen login
 * type, or open a titled link.
 */
package com.ibm.health.epa.ui.login

import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.links.CommonLinksView

interface EpaLoginView : BaseEvents, CommonLinksView {

    fun showAlviConsentDialog()
    fun successLoginAndClose(loginType: LoginType)

    fun openLink(@StringRes title: Int, url: String)
}
