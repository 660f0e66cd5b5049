/*
 * Screen shown when the user reports a wrong email address. Its header action publishes a logout
 * through BaseEpaModule, and the action bar also shows an up button.
 */
package com.ibm.health.epa.ui.login.verifyMail

import android.os.Bundle
import com.ibm.health.epa.ui.BaseEpaModule
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.HuiActionHeaderViewFrame

class MailIncorrectActivity : CommonBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.epa_activity_mail_incorrect)

        // set up the header view for back navigation
        findViewById<HuiActionHeaderViewFrame>(R.id.mail_incorrect_header_frame).setupToolbar(this)
        // The view is looked up a second time here, because setupToolbar and setupHeader are
        // called on the same frame separately.
        findViewById<HuiActionHeaderViewFrame>(R.id.mail_incorrect_header_frame).setupHeader(getString(R.string.epa_email_correction_header_title)) {
            // publish a logout
            BaseEpaModule.instance.publishLogoutOrFail(0)
        }

        // enable the home logo back button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
