package com.ibm.health.ui.consent

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView
import com.ibm.health.ui.links.CommonLinksView

/**
 * An abstract interface for managing a common ConsentFragment's layout.
 */
public interface ConsentBottomSheet : BaseEvents, CommonLinksView, DialogView, LoadingView {

    /**
     * Sets the checkbox to checked or unchecked.
     */
    public fun setChecked(checked: Boolean)

    /**
     * Provides representation on whether the checkbox is checked or unchecked.
     * @return True if checkbox is checked, false if unchecked.
     */
    public fun isChecked(): Boolean

    /**
     * Populates the consent title section.
     * @param title Title to populate the consent view.
     */
    public fun populateConsentTitle(title: String)

    /**
     * Populates the consent text section.
     * @param content Content to populate the consent view.
     */
    public fun populateConsentText(content: String)

    /**
     * Proceeds to the next fragment, if applicable.
     */
    public fun goToNextScreen()

    /**
     * Close the consent screen.
     */
    public fun closeBottomSheet()
}
