/*
 * Bootstraps a combined health app from one application-wide container: init builds the EGA and
 * EPA modules on a shared main-thread coroutine scope and wraps them in an IBMHealthEngine, which
 * becomes the global HealthEngine. It then configures the engine and each module from the caller's
 * config. The companion keeps a single live container, so start only works after init and
 * otherwise throws.
 */
package com.ibm.health.container.combined

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.container.common.AuthServiceAdapter
import com.ibm.health.container.common.HealthAuthService
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.HealthEngine
import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.engine.IBMHealthEngine
import com.ibm.health.epa.ui.EpaModule
import io.reactivex.Single
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class HealthContainer private constructor(
    application: Application,
    authService: AuthService,
    private val config: HealthContainerConfig
) {

    /**
     * One scope is shared by both modules, the engine and login, so cancelling it on
     * re-initialization stops all of their coroutines together.
     */
    private val scope = MainScope()

    private fun isDataRequestActivated(): Boolean {
        return EgaFeatureConfigProvider.checkIfDataRequestActivated()
    }

    init {

        // Startup fails fast while the app still carries the placeholder value of the
        // ega_fileprovider_authority string resource instead of its own.
        if (application.getString(R.string.ega_fileprovider_authority) == "must.override") {
            throw IllegalStateException("You have to define a custom ega_fileprovider_authority.")
        }

        // Init the sub modules
        val egaModule = EgaModule(
            application = application,
            scope = scope,
            handleConsentsSilently = true
        )
        // Each module is registered globally before the engine is built; its own config is applied
        // only at the end, after the engine has been configured.
        EgaModule.init(egaModule)
        val epaModule = EpaModule(
            application = application,
            scope = scope
        )
        EpaModule.init(epaModule)

        // Create the engine
        val engine = IBMHealthEngine(
            scope = scope,
            application = application,
            modules = listOf<EmbeddedModule>(egaModule, epaModule),
            showConsentsEarly = true,
            dataImportAllowed = Single.fromCallable { isDataRequestActivated() },
            authService = authService,
            onTermsAccepted = createEpaMigrationHandler(),
            showOnBoarding = config.displayOnBoardingFlow
        )
        HealthEngine.setInstance(engine)

        // Configure the engine
        contractDeps.healthEngine.configure(
            ContainerHealthEngineConfig(
                epaConfig = config.epaConfig,
                context = application,
                tabOrdering = config.tabOrdering,
                domainWhitelist = config.domainWhitelist,
                showOnBoardingToolTips = config.showOnBoardingToolTips,
                healthContractNavigators = config.healthContractNavigators()
            )
        )

        // Configure the modules
        EgaModule.getInstance().init(config.egaConfig)
        EpaModule.instance.init(config.epaConfig)
    }

    /**
     * Builds the onTermsAccepted callback: when displayEpaMigrationFlow is true it opens
     * EpaRegistrationActivity from the supplied context; otherwise the engine receives null and
     * has no callback.
     */
    private fun createEpaMigrationHandler(): ((Context) -> Unit)? {
        return if (config.displayEpaMigrationFlow) {
            { context: Context ->
                context.startActivity(Intent(context, EpaRegistrationActivity::class.java))
            }
        } else {
            null
        }
    }

    private fun startLogin(
        activity: AppCompatActivity,
        requestCode: Int,
        isRepresentativeLogin: Boolean
    ) {
        // Both steps run in order in one coroutine, so the representative flag is already set when
        // login is called.
        scope.launch {
            // set representative login
            contractDeps.representativeLoginRepository.isRepresentativeLogin
                .set(isRepresentativeLogin)

            // start login
            contractDeps.healthEngine.login(activity, requestCode)
        }
    }

    companion object {
        /**
         * Holds the single current container; it is null until init has run.
         */
        private var instance: HealthContainer? = null

        private fun getContainer(): HealthContainer {
            return instance
                ?: throw IllegalStateException("HealthContainer not initialized")
        }

        /**
         * Can be called more than once: the old container's scope is cancelled first, then a new
         * container with a freshly wrapped auth service replaces it.
         */
        fun init(
            application: Application,
            authService: HealthAuthService,
            config: HealthContainerConfig
        ) {
            // Give a chance to clean up
            instance?.scope?.cancel()
            // Create the container
            instance = HealthContainer(
                application,
                AuthServiceAdapter(
                    authService
                ),
                config
            )
        }

        /**
         * Throws IllegalStateException if init has not run; by default it starts a normal login
         * with request code 0.
         */
        fun start(
            activity: AppCompatActivity,
            requestCode: Int = 0,
            isRepresentativeLogin: Boolean = false
        ) {
            getContainer().startLogin(
                activity = activity,
                requestCode = requestCode,
                isRepresentativeLogin = isRepresentativeLogin
            )
        }
    }
}
