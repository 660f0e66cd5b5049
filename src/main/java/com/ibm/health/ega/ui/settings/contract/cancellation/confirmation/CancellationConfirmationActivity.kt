/*
 * Screen where the user confirms cancelling their account, with the decisions handed to a lazily
 * created presenter. The presenter is bound to this activity in onStart and unbound in onStop. A
 * click on the cancel button is passed to the presenter. The presenter then calls back to toggle
 * the button, show dialogs, clear the profile and finally navigateToLogin. That last step resets
 * the health engine and module flags and publishes a logout with RESULT_OK.
 */
package com.ibm.health.ega.ui.settings.contract.cancellation.confirmation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.setTransparentStatusBar

/**
 * Cancellation activity.
 */
internal class CancellationConfirmationActivity : BaseActivity(), CancellationConfirmationView,
        DetailHeaderConfigurer by DetailHeaderConfigurationDelegate(), DialogView {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CancellationConfirmationActivity::class.java)
        }
    }

    /**
     * Dependencies are resolved only on the first getPresenter call. The same presenter instance
     * then serves every later onStart/onStop cycle of this activity.
     */
    private val presenterLazy = lazy {
        val cancelAccountUseCase = egaDeps.profile.cancelAccountUseCase()
        val schedulerProvider = egaDeps.schedulerProvider
        val clearProfileUseCase = egaDeps.profile.clearProfileUseCase()
        val kvConnectInteractor = egaDeps.kvConnect.interactor()
        CancellationConfirmationPresenter(
            cancelAccountUseCase,
            clearProfileUseCase,
            kvConnectInteractor,
            schedulerProvider,
            egaDeps.egaConfigProvider.config.egaOAuthClientConfig.localUser
        )
    }

    private fun bindCancelButton() {
        // Every click starts a new cancellation request. Repeat clicks are held off only because
        // the presenter disables this button while a request is loading.
        findViewById<MaterialButton>(R.id.ega_cancellation_confirmation_cancel_btn).setOnClickListener {
            getPresenter().onConfirmationPressed()
        }
    }

    private fun bindHeader() {
        // Only the title is supplied. The other header arguments are passed as an empty string,
        // zero and null.
        configure(
            configuration = DetailHeaderConfiguration(
                getString(R.string.ega_settings_contract_terminate_title),
                "",
                0,
                null
            ),
            header = findViewById<EgaDetailViewHeader>(R.id.ega_cancellation_confirmation_header),
            activity = this
        )
    }

    private fun getPresenter(): CancellationConfirmationPresenter {
        return presenterLazy.value
    }

    /**
     * Called from the positive button of the presenter's completion dialog. It hands control back
     * to the presenter, which clears the profile and then calls navigateToLogin on success.
     */
    override fun clearProfile() {
        getPresenter().onClearProfile()
    }

    override fun disableButton() {
        findViewById<MaterialButton>(R.id.ega_cancellation_confirmation_cancel_btn).isEnabled = false
    }

    override fun enableButton() {
        findViewById<MaterialButton>(R.id.ega_cancellation_confirmation_cancel_btn).isEnabled = true
    }

    /**
     * Terms are cleared and the migration and termination flags are set to false before the logout
     * is published. This means those flags already hold false by the time logout handling runs.
     */
    override fun navigateToLogin() {
        contractDeps.healthEngine.apply {
            clearTerms(this@CancellationConfirmationActivity)
            isInMigrationMode = false
        }

        EgaModule.getInstance().apply {
            isInTerminationMode = false
        }.publishLogoutOrFail(Activity.RESULT_OK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setTransparentStatusBar(false)
        setContentView(R.layout.ega_settings_activity_cancellation_confirmation)

        bindHeader()

        bindCancelButton()
    }

    override fun onStart() {
        super.onStart()

        // Binding makes this activity the presenter's view, and the presenter's afterBind then
        // puts the button back into its enabled state. It is undone by unbind in onStop, before
        // super.onStop runs.
        getPresenter().bind(this)
    }

    override fun onStop() {
        getPresenter().unbind()

        super.onStop()
    }

    override fun showDialog(model: EgaDialog) {
        // Every call builds a fresh dialog from the model and shows it at once.
        createDialogBuilder(model).show()
    }

    private fun createDialogBuilder(model: EgaDialog): AlertDialog.Builder {
        val builder = MaterialAlertDialogBuilder(this, R.style.EgaHuiRoundedCornersDialogTheme).apply {
            // A null titleRes or positiveButtonText is passed on as null instead of being resolved
            // through getString. The message resource is always resolved.
            setTitle(model.titleRes?.let(::getString))
            setMessage(getString(model.messageRes))

            // The model's positive action, if any, receives the builder's context. With no action,
            // the button only closes the dialog.
            setPositiveButton(model.positiveButtonText?.let(::getString)) { _, _ ->
                model.positiveAction?.invoke(this.context)
            }
            setCancelable(model.isCancelable)
        }

        builder.create()
        return builder
    }
}
