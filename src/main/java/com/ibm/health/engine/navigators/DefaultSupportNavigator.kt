/*
 * Provides support actions: dialling the support number, opening the FAQ page in the legal web
 * view, and restarting the main tab screen with onboarding tooltips switched on. The FAQ link and
 * the phone number are resolved once in init and kept for the navigator's lifetime.
 */
package com.ibm.health.engine.navigators

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.common.navigation.android.ActivityNavigator
import com.ibm.health.contract.SupportModule
import com.ibm.health.contract.navigation.SupportNavigator
import com.ibm.health.engine.MainTabActivityNav
import com.ibm.health.engine.R
import com.ibm.health.engine.onboarding.tooltips.OnboardingPreferences
import com.ibm.health.engine.settings.LegalInformationWebViewActivityNav

/**
 * Default navigator implementation for support-related navigation.
 */
internal class DefaultSupportNavigator(
    resourceProvider: ResourceProvider,
    supportModule: SupportModule,
    private val application: Application,
    private val activityNavigator: ActivityNavigator,
) : SupportNavigator {
    /**
     * Holds an empty string only until init runs right after construction.
     */
    private var faqLink = ""
    private var supportPhoneNumber = ""

    init {
        faqLink = supportModule.provideFaqLink()
        // The module supplies a string resource id, which is resolved to the actual number text
        // here.
        supportPhoneNumber = resourceProvider.getString(supportModule.provideSupportPhoneNumber())
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user still has to place the
     * call.
     */
    override fun openPhoneNumber() {
        activityNavigator.startActivity(
            Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", supportPhoneNumber, null)
            )
        )
    }

    override fun openFaqs() {
        activityNavigator.startActivity(
            LegalInformationWebViewActivityNav(
                R.string.engine_settings_disclosure_faq_label,
                faqLink
            )
        )
    }

    /**
     * The tooltip flag is written before the activity starts, so it is already set when
     * MainTabActivityNav launches.
     */
    override fun openHints() {
        OnboardingPreferences.getInstance(application).showToolTipsOnStart = true
        activityNavigator.startActivity(MainTabActivityNav())
    }
}
