/*
 * Shows a registration screen with two choices. Continue opens the core data agreement consent
 * sheet; if consent is granted, it records that the user accepted migration, opens
 * ShoppingCartConsentActivity and closes this screen. Cancel switches EgaModule into termination
 * mode and opens its login screen. A RESULT_OK result for request code 1000 shows the consent
 * sheet again.
 */
package com.ibm.health.container.combined

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.engine.consents.shoppingCartConsent.ShoppingCartConsentActivity
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.HuiTextViewWebLink

class EpaRegistrationActivity : CommonBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain both view IDs used below; otherwise findViewById returns null
        // and setOnClickListener throws.
        setContentView(R.layout.engine_register_epa_layout)

        findViewById<Button>(R.id.ega_register_epa_continue_button)
            .setOnClickListener(this::onContinueClicked)

        findViewById<HuiTextViewWebLink>(R.id.ega_registration_migration_cancel)
            .setOnClickListener(this::onCancelClicked)

    }

    /**
     * Reading the property runs its getter, which opens the consent sheet; the value itself is
     * discarded.
     */
    private fun onContinueClicked(view: View) {
        loadingDialogManager
    }

    /**
     * A getter with side effects: every read displays the sheet again.
     */
    private val loadingDialogManager: Unit
        get() {
            contractDeps.healthEngine.displayConsentBottomSheet(
                navigator,
                ConsentTypeContent.CORE_DATA_AGREEMENT
            ) { isConsentGranted ->
                if (isConsentGranted) {
                    EgaModule.getInstance().userAcceptedMigration = true
                    startActivity(Intent(this, ShoppingCartConsentActivity::class.java))
                    // Finishing removes this screen, so Back does not return to it.
                    finish()
                }
            }
        }

    private fun onCancelClicked(view: View) {
        startTerminationLogin()
    }

    private fun startTerminationLogin() {
        // Both flags are set before the login intent is built.
        EgaModule.getInstance().isInTerminationMode = true
        EgaModule.getInstance().userAcceptedMigration = false
        // An empty callback is passed, so nothing is handled when login completes.
        startActivity(EgaModule.getInstance().provideLoginIntent(this) {})
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result is ignored.
        if (requestCode == 1000) {
            if (RESULT_OK == resultCode) {
                loadingDialogManager
            }
        }
    }
}
