package com.ibm.health.ui.bottomsheet.simple

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager

interface HuiBottomSheet {

    fun configureTitle(title: String? = null)

    fun configureActionButtonIcon(@DrawableRes iconResId: Int)

    fun configureActionButtonText(@StringRes textResId: Int)

    fun configureActionButtonLoading()

    fun configureBottomViewColor(@ColorRes colorResId: Int)

    /**
     * Displays the top of the sheet with an optional title and an optional subtitle,
     * showing at most [titleMaxLines] lines of the title.
     */
    fun configureTopView(title: String? = null, subtitle: String? = null, titleMaxLines: Int = 4)

    /**
     * Only scrollView is required; contentBottomView and hasInputField default to null and false.
     */
    fun setContentView(scrollView: View, contentBottomView: View? = null, hasInputField: Boolean = false)

    fun setTitleVisibility(visible: Boolean)

    // returns true if bottom sheet should be closed
    fun handleBackPress(fragmentManager: FragmentManager): Boolean

    /**
     * Left empty so extension functions can be declared on HuiBottomSheet.Companion and called
     * through the interface name.
     */
    companion object
}
