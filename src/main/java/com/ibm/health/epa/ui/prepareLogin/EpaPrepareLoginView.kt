/*
 * Lists what the prepare-login presenter needs from its screen: resource-based setters for the
 * header, image, two texts and the button, progress updates, moving past the step and opening app
 * settings, plus the inherited dialog, link and permission members.
 */
package com.ibm.health.epa.ui.prepareLogin

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.links.CommonLinksView
import com.ibm.health.ui.permission.PermissionHandler

internal interface EpaPrepareLoginView : BaseEvents, DialogView, CommonLinksView, PermissionHandler {

    fun moveNext()

    fun setHeaderTitle(@StringRes title: Int)

    fun setImage(@DrawableRes image: Int)

    fun setText1(@StringRes text: Int)

    fun setText2(@StringRes text: Int)

    fun setButtonText(@StringRes text: Int)

    fun updateProgress(progress: Float)

    fun openAppSettings()

}
