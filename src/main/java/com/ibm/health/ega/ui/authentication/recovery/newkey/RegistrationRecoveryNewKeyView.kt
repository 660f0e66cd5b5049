package com.ibm.health.ega.ui.authentication.recovery.newkey

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.links.CommonLinksView

/**
 * Offers a new key when the old one is lost (the data stored with it can't be read any more).
 */
internal interface RegistrationRecoveryNewKeyView : BaseEvents, DialogView, CommonLinksView {
    fun goToKeyGenerateScreen()
}
