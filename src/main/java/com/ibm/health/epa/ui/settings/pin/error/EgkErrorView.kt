/*
 * Contract the error presenter drives. Two read-only inputs, isLoginFlow and errorPresentation,
 * choose its branches. It offers two ways to close, plus setters the presenter calls on each bind
 * to fill the screen.
 */
package com.ibm.health.epa.ui.settings.pin.error

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.common.DefaultEpaCommonLinksView

interface EgkErrorView : BaseEvents, DefaultEpaCommonLinksView {

    val isLoginFlow: Boolean
    val errorPresentation: EgkErrorPresentation

    fun close()
    fun closeWithResult()

    fun setTitle(@StringRes titleRes: Int)
    fun setIcon(@DrawableRes iconRes: Int)
    fun setSubTitle(@StringRes subTitleRes: Int)
    fun setText(text: String)
    fun setActionButtonText(@StringRes textRes: Int)
    fun setRetryButtonVisibility(visible: Boolean)
}
