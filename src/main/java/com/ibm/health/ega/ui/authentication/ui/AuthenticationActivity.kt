/*
 * Hosts the login flow on screen. onCreate reads the AuthenticationConfig from the intent, builds
 * the profile, communication and data transfer providers for its environment, wires them into an
 * AuthenticationPresenter, then binds the view and starts the presenter. The presenter then drives
 * the flow through the AuthenticationView callbacks, which start child activities for a result
 * (OIDC web view, required actions, prerequisites, recovery). onActivityResult binds again and
 * passes each OK or cancelled result to the presenter with its request code. Binding follows
 * onStart and onStop. On success the activity publishes a login event and then either finishes or
 * moves to the cancellation information screen in termination mode.
 */
package com.ibm.health.ega.ui.authentication.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.DataTransferProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.FixedKeyPair
import com.ibm.health.ega.ui.authentication.interactor.ConfiguredAuthenticationInteractor
import com.ibm.health.ega.ui.authentication.recovery.RegistrationRecoveryActivity
import com.ibm.health.ega.ui.authentication.registration.prerequisites.RegistrationPrerequisitesActivity
import com.ibm.health.ega.ui.authentication.requiredactions.RequiredActionPresentation
import com.ibm.health.ega.ui.authentication.requiredactions.key.PendingKeys
import com.ibm.health.ega.ui.authentication.ui.keycloak.KeycloakWebviewActivity
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.EgaEnvironment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.settings.contract.cancellation.information.CancellationInformationActivity
import com.ibm.health.ui.errorhandling.CriticalException
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.addFragmentToManager
import com.ibm.health.ui.util.setupLoginWaitingText

import org.threeten.bp.LocalTime

open class AuthenticationActivity : BaseActivity(), AuthenticationView {
    /**
     * Created in onCreate and used by onStart, onStop and onActivityResult, which Android calls
     * only after onCreate.
     */
    private lateinit var presenter: AuthenticationPresenter
    /**
     * Set from EXTRA_AUTHENTICATION_CONFIG in onCreate. The create* helpers read its OAuth client
     * config, so they must run after it is set.
     */
    private lateinit var authenticationConfig: AuthenticationConfig

    /**
     * @return a communication configuration, using the fixed key pair if requested
     */
    private fun createConfiguration(fixedKeyPair: Boolean, environment: Environment, user: LocalUser) =
        when {
            // Only this branch puts FixedKeyPair.value into the configuration.
            fixedKeyPair -> {
                CommunicationProvider.Configuration(
                    environment,
                    fixedKeyPair = FixedKeyPair.value,
                    localUser = user
                )
            }
            else -> {
                // The key pair argument is left out, so the Configuration default applies.
                CommunicationProvider.Configuration(
                    environment,
                    localUser = user
                )
            }
        }

    /**
     * @return a communication provider for the given configuration
     */
    private fun createCommunicationProvider(
        fixedKeyPair: Boolean,
        environment: Environment,
        user: LocalUser
    ): CommunicationProvider =
        CommunicationProvider.Factory.get(createConfiguration(fixedKeyPair, environment, user))

    /**
     * @return a data transfer provider for the given configuration
     */
    private fun createDataTransferProvider(
        fixedKeyPair: Boolean,
        environment: Environment,
        user: LocalUser
    ): DataTransferProvider = DataTransferProvider.Factory.get(
        DataTransferProvider.Configuration(
            createConfiguration(fixedKeyPair, environment, user),
            this,
            authenticationConfig.egaOAuthClientConfig.oAuthClientId,
            authenticationConfig.egaOAuthClientConfig.identityProviderTag
        )
    )

    /**
     * @return a profile provider for the given configuration
     */
    private fun createProfileProvider(
        fixedKeyPair: Boolean,
        environment: Environment,
        user: LocalUser
    ): ProfileProvider = ProfileProvider.Factory.get(
        ProfileProvider.Configuration(
            createConfiguration(fixedKeyPair, environment, user),
            this,
            authenticationConfig.egaOAuthClientConfig.oAuthClientId,
            authenticationConfig.egaOAuthClientConfig.identityProviderTag
        )
    )

    /**
     * Publishes logout through the module with the argument 0. This method does not finish the
     * activity itself.
     */
    override fun dismiss() = EgaModule.getInstance().publishLogoutOrFail(0)

    override fun displayAccessDenied() {
        // Shows AccessDeniedFragment in the activity's fragment container instead of starting
        // another activity.
        addFragmentToManager(AccessDeniedFragment(), R.id.ega_fragment_container, true)
    }

    override fun displayPrerequisites() {
        // The result comes back to onActivityResult with INTENT_RESULT_CODE_PREREQUISITE (3), and
        // the presenter handles it there.
        startActivityForResult(
            Intent(applicationContext, RegistrationPrerequisitesActivity::class.java),
            INTENT_RESULT_CODE_PREREQUISITE
        )
    }

    override fun displayRecovery() {
        // Records the login time before recovery starts. Unlike displayRequiredAction, this
        // overwrites any earlier timestamp.
        contractDeps.healthEngine.loginTimeStamp = LocalTime.now()
        startActivityForResult(
            RegistrationRecoveryActivity.createIntent(this),
            INTENT_RESULT_CODE_RECOVERY
        )
    }

    override fun displayRequiredAction(requiredAction: RequiredActionPresentation) {
        // Key-generation and contract-agreement actions set the login time only when none exists,
        // so a second such action keeps the first timestamp.
        if ((requiredAction.isKeyGenerationRelatedAction || requiredAction.isContractAgreementAction)
            && contractDeps.healthEngine.loginTimeStamp == null
        ) {
            contractDeps.healthEngine.loginTimeStamp = LocalTime.now()
        }

        // Migration actions are handled here with a consent sheet and not by starting an activity,
        // so no INTENT_RESULT_CODE_REQUIRED_ACTION result follows for them.
        if (requiredAction.isMigration) {
            handleMigration(requiredAction)
        } else {
            startActivityForResult(
                requiredAction.activity(this),
                INTENT_RESULT_CODE_REQUIRED_ACTION
            )
        }
    }

    override fun loading(showLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the animation's space in the layout, so hiding it does
        // not shift the other views.
        if (showLoading) {
            findViewById<View>(R.id.ega_loading_animation).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.ega_loading_animation).visibility = View.INVISIBLE
        }
    }

    override fun navigateToNextView() {
        // The success event is published before the branch, so listeners get it in termination
        // mode too.
        EgaModule.getInstance().publishLoginSuccessful()

        if (EgaModule.getInstance().isInTerminationMode) {
            showCancellationInformationScreen()
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Binds the presenter again with the launch intent's auth code before the result is passed
        // on. The let is not null-safe, so a missing extra binds with a null code.
        intent?.extras?.getString(EXTRA_AUTH_CODE).let {
            presenter.bindView(this, authenticationConfig, it)
        }

        // Only RESULT_OK and RESULT_CANCELED reach the presenter. Any other result code, such as a
        // custom one set by a child activity, is ignored.
        when (resultCode) {
            Activity.RESULT_OK -> presenter.handleResultOk(requestCode, data)
            Activity.RESULT_CANCELED -> presenter.handleResultCancelled(requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_authentication_activity_authentication)
        setupLoginWaitingText(R.string.ega_login_waiting_message)
        // A missing extra, or an extra of another type, throws here, so the activity cannot run
        // without the config that createIntent stores.
        authenticationConfig = intent?.extras?.getSerializable(EXTRA_AUTHENTICATION_CONFIG) as? AuthenticationConfig
            ?: throw IllegalStateException("Intent must provide configuration")

        // The configured environment's name is looked up as an EgaEnvironment tag to get the
        // Environment that all three providers share.
        val egaEnv = EgaEnvironment.fromTag(authenticationConfig.environment.name).environment

        val user = authenticationConfig.egaOAuthClientConfig.localUser

        // Every provider here is built with fixedKeyPair false, so the FixedKeyPair branch of
        // createConfiguration is not taken in this activity.
        val profileProvider = createProfileProvider(false, egaEnv, user)
        val communicationProvider = createCommunicationProvider(false, egaEnv, user)
        val dataTransferProvider = createDataTransferProvider(false, egaEnv, user)

        // Wraps the profile's authentication interactor with the identity provider URL and the
        // OAuth client config. The presenter also receives the unwrapped interactor as a separate
        // argument.
        val authenticationInteractor =
            ConfiguredAuthenticationInteractor(
                profileProvider.provideAuthenticationInteractor(),
                egaEnv.identityProviderUrl(),
                authenticationConfig.egaOAuthClientConfig
            )

        // Arguments are positional and must match the presenter constructor's order.
        // lifecycleScope ties the presenter's coroutines to this activity's lifecycle.
        presenter = AuthenticationPresenter(
            authenticationInteractor,
            profileProvider.provideAuthenticationInteractor(),
            PrerequisitesFulfilledUseCase(
                egaDeps.persistentMasterStore,
                authenticationConfig.egaOAuthClientConfig,
                egaDeps.useCases.localUserMapper(),
                SchedulerProvider.default
            ),
            egaDeps.useCases.excludedDevicesUseCase(),
            egaDeps.persistentMasterStore.getEntityStore(PendingKeys::class.java, SchedulerProvider.default),
            egaDeps.persistentMasterStore.getEntityStore(RegistrationStates::class.java, SchedulerProvider.default),
            egaDeps.egaConfigProvider,
            egaDeps.useCases.localUserMapper(),
            communicationProvider.provideSessionInteractor(),
            egaDeps.useCases.isCorrectKeypairPresentUseCase(
                profileProvider.provideAuthenticationInteractor(),
                profileProvider.provideUserProfileInteractor(),
                communicationProvider.provideEncryptionKeyFactory()
            ),
            dataTransferProvider.provideGetDataPoolSubcriptionsUseCase(),
            dataTransferProvider.provideDataTransferInteractor(),
            communicationProvider.provideMaintenanceInteractor(),
            communicationProvider.provideFeatureToggleInteractor(),
            SchedulerProvider.default,
            lifecycleScope
        )

        val authCode = intent?.extras?.getString(EXTRA_AUTH_CODE)
        // Binding comes before viewCreated, so the view is attached when the presenter starts the
        // flow.
        presenter.bindView(this, authenticationConfig, authCode)
        presenter.viewCreated()
    }

    /**
     * Every error the presenter reports is wrapped as a CriticalException and shown through the
     * shared handler using this activity's fragment manager.
     */
    override fun onError(error: Throwable) = SharedErrorHandler.onError(supportFragmentManager, CriticalException(error))

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button logs out via dismiss instead of the default up navigation. All
        // other items fall through to the superclass.
        return if (item.itemId == android.R.id.home) {
            dismiss()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Same binding as in onActivityResult. It pairs with the unbind in onStop, so each start
        // rebinds after a stop.
        intent?.extras?.getString(EXTRA_AUTH_CODE).let {
            presenter.bindView(this, authenticationConfig, it)
        }
    }

    override fun onStop() {
        // Unbinds before super.onStop(). onStart binds again when the activity returns to the
        // foreground.
        presenter.unbind()
        super.onStop()
    }

    override fun requestDataPools(selectedPools: List<DataPool>) {
        // Only forwards the selected pools; the presenter builds and sends the request.
        presenter.createDataTransferRequest(selectedPools)
    }

    override fun showCancellationInformationScreen() {
        // Sets migration mode before opening the cancellation screen, then finishes so the login
        // activity is not left on the back stack.
        contractDeps.healthEngine.isInMigrationMode = true
        startActivity(CancellationInformationActivity.createIntent(this))
        finish()
    }

    override fun showMaintenance() {
        // Only reveals the maintenance layout. Nothing in this activity hides it again or stops
        // the loading animation.
        findViewById<LinearLayout>(R.id.ega_keycloak_maintenance).visibility = View.VISIBLE
    }

    override fun showOidcWebView(oidcFlowConfig: OidcFlowConfig) {
        // The OIDC result returns with INTENT_RESULT_CODE_OIDC (1) and goes through
        // onActivityResult to handleResultOk or handleResultCancelled.
        startActivityForResult(
            KeycloakWebviewActivity.createIntent(applicationContext, oidcFlowConfig),
            INTENT_RESULT_CODE_OIDC
        )
    }

    companion object {
        /**
         * Extra keys read in onCreate, onStart and onActivityResult. createIntent always sets
         * both.
         */
        const val EXTRA_AUTHENTICATION_CONFIG = "EXTRA_AUTHENTICATION_CONFIG"
        const val EXTRA_AUTH_CODE = "EXTRA_AUTH_CODE"

        // request codes for the activities started for a result
        private const val INTENT_RESULT_CODE_OIDC = 1
        private const val INTENT_RESULT_CODE_REQUIRED_ACTION = 2
        private const val INTENT_RESULT_CODE_PREREQUISITE = 3
        private const val INTENT_RESULT_CODE_RECOVERY = 4

        /**
         * Builds the launch intent for this activity. A null authCode is stored as a null string
         * extra and is read back as null.
         */
        fun createIntent(
            context: Context,
            authenticationConfig: AuthenticationConfig,
            authCode: String?
        ): Intent {
            val intent = Intent(context, AuthenticationActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(
                EXTRA_AUTHENTICATION_CONFIG,
                authenticationConfig
            )
            bundle.putString(EXTRA_AUTH_CODE, authCode)
            intent.putExtras(bundle)

            return intent
        }
    }

    /*
     * Migration
     */
    private fun handleMigration(requiredAction: RequiredActionPresentation) {
        // The cast throws ClassCastException if an action flagged isMigration is not a
        // RequiredAction.EpaMigration.
        val uri = (requiredAction.requiredAction as RequiredAction.EpaMigration).actionUri
        contractDeps.healthEngine.isInMigrationMode = true

        // If the choice is unknown (null) or was accepted earlier, the consent sheet is shown.
        // Only an explicit false skips it and sends a terminating migration with no consent
        // version.
        if (EgaModule.getInstance().userAcceptedMigration == null || EgaModule.getInstance().userAcceptedMigration == true) {
            contractDeps.healthEngine.displayConsentBottomSheet(navigator, ConsentTypeContent.EPA_MIGRATION, false) {
                if (it) {
                    // Accepting sends a non-terminating migration and stores true in EgaModule, so
                    // later calls still pass the check above and show the sheet again.
                    val migration = createEpaMigration(uri, false, "version")
                    EgaModule.getInstance().userAcceptedMigration = true
                    presenter.continueWithRequiredActionResult(migration)
                } else {
                    // Declining reopens the sheet by calling this method again.
                    // userAcceptedMigration is never set to false here, so the loop ends only when
                    // the user accepts.
                    handleMigration(requiredAction)
                }
            }
        } else {
            val migration = createEpaMigration(uri, true, null)
            presenter.continueWithRequiredActionResult(migration)
        }
    }

    /**
     * Both branches of handleMigration build their action through this one helper.
     */
    private fun createEpaMigration(uri: String, terminate: Boolean, consentVersion: String?) = RequiredAction.EpaMigration(uri, terminate, consentVersion)
}
