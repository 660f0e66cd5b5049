package com.ibm.health.ega.ui.authentication.recovery

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.links.CommonLinksView

/**
 * View for the key recovery screen.
 * Lets the user enter an existing key or create a new one.
 **/
internal interface RegistrationRecoveryView: BaseEvents, DialogView, CommonLinksView {

    /**
     * Navigate to the new user key generation view.
     **/
    fun navigateToNewKeyScreen()

    /**
     * Open the link provided.
     *  @param title the title of the link text to display in the link banner.
     *  @param url the link string.
     **/
    fun openLink(title: Int, url: String)

    /**
     *  Show the Enter Security Key bottom sheet
     **/
    fun showSecurityKeyOptions()

    /**
     * Set the FAQ link url string.
     **/
    fun setFaqLink(link: String)
}
