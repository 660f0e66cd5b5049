/*
 * Screens the deep-link presenter chooses between. displayFeatureNotEnabled receives the
 * requesting app's package name, which may be null.
 */
package com.ibm.health.ega.ui.app2app

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView

interface DeepLinkHandlerView : BaseEvents, DialogView {
    fun displayAuthorizationScreen()
    fun displayEncryptionExchangeScreen()
    fun displayUserNotSignedIn()
    fun displayFeatureNotEnabled(packageName: String?)
}
