/*
 * Lets the user confirm the email address passed in the navigation arguments during login, or
 * report it as wrong. Confirming returns the action URI from the same arguments to the caller as a
 * result. A lazily created presenter is bound in onStart and unbound in onStop; it supplies the
 * legal links and handles back navigation, which cancels the authentication.
 */
package com.ibm.health.epa.ui.login.verifyMail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.login.BaseLoginActivity
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.errorhandling.CriticalException
import com.ibm.health.ui.errorhandling.SharedErrorHandler

/**
 * Implements VerifyMailView so the presenter can set links, report errors and call finish, which
 * Activity already provides.
 */
class VerifyMailActivity : BaseLoginActivity(), VerifyMailView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.epa_activity_verify_mail)

        // set up the header view
        findViewById<HuiActionHeaderViewFrame>(R.id.verify_mail_header_frame).setupToolbar(this)
        // Routing the header action through onBackPressed means both the header and the system
        // back key cancel the authentication.
        findViewById<HuiActionHeaderViewFrame>(R.id.verify_mail_header_frame).setupHeader(getString(R.string.epa_verify_mail_title)) {
            onBackPressed()
        }

        // enable the home logo back button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // set the email address
        findViewById<TextView>(R.id.verify_mail_address_textview).text = getArgs<VerifyMailActivityNav>().email

        // set click listeners on the buttons
        findViewById<MaterialButton>(R.id.verify_mail_address_incorrect_button).setOnClickListener { openMailIncorrect(it) }
        // Confirming finishes with RESULT_OK; the incorrect-address button opens another screen
        // and leaves this one open.
        findViewById<MaterialButton>(R.id.verify_mail_save_confirm).setOnClickListener { finishWithActionUri(it) }
    }

    // open the mail incorrect screen
    private fun openMailIncorrect(view: View) {
        startActivity(this, MailIncorrectActivityNav())
    }

    private fun finishWithActionUri(view: View) {
        // create a result intent with the action uri from the navigation arguments
        val bundle = Bundle()
        // Code that started this activity for a result reads the URI under the "action_uri" extra
        // key, so both sides must use the same key.
        bundle.putString("action_uri", getArgs<VerifyMailActivityNav>().actionUri)
        val intent = Intent()
        intent.putExtras(bundle)

        // set the result and close the screen
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Created on first use, either when onStart binds it or on a back press, and kept for the life
     * of this activity instance.
     */
    private val presenter by lazy {
        VerifyMailPresenter(
            baseEpaDeps.legalLinksSetterDelegate(),
            contractDeps.consentAcceptanceRepository)
    }

    /**
     * super.onBackPressed is not called, so the screen closes only through the presenter calling
     * finish after it has cancelled the authentication.
     */
    override fun onBackPressed() {
        // cancel the authentication
        presenter.onBackPressed()
    }

    override fun onStart() {
        super.onStart()

        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding comes before super.onStop, so the presenter's subscriptions are disposed while
        // the view is still fully valid.
        presenter.unbind()

        super.onStop()
    }

    override fun onError(error: Throwable) {
        // Every error, including a failure to load the legal links, is passed on as a
        // CriticalException.
        SharedErrorHandler.onError(supportFragmentManager, CriticalException(error))
    }

    /**
     * Each of the three link setters fills one HuiTextViewWebLink with a label from resources and
     * the given URL.
     */
    override fun setAgbLink(link: String) {
        val agbLinkText = findViewById<HuiTextViewWebLink>(R.id.epa_hui_terms_link)
        agbLinkText.setLink(getString(R.string.epa_hui_procedure_terms_and_conditions_link), link)
    }

    override fun setDataProtectionLink(link: String) {
        val dataProtectionText = findViewById<HuiTextViewWebLink>(R.id.epa_hui_data_protection_link)
        dataProtectionText.setLink(getString(R.string.epa_hui_procedure_data_protection_link), link)
    }

    override fun setVendorInformationLink(link: String) {
        val vendorInformationText = findViewById<HuiTextViewWebLink>(R.id.epa_hui_imprint_link)
        vendorInformationText.setLink(getString(R.string.epa_hui_procedure_imprint_link), link)
    }
}
