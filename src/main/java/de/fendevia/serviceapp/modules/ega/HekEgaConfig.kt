/*
 * Supplies the EGA library with its authentication config, its environment, a fixed delegate and
 * data exchange tokens. The environment and the OAuth client id depend on the current build type:
 * release builds use PROD and the release client id, and every other build type uses PREPROD and
 * the UAT id. getDataExchangeAccessToken turns the callback-based auth code request in
 * HealthContainerPools into a blocking call. It waits on a CountDownLatch and returns the code, or
 * null on error. The delegate switches off PKV and gives the library a fixed set of timeline
 * filters and settings exclusions, plus MainActivity as the host for deep links and notifications.
 */
package de.fendevia.serviceapp.modules.ega

import android.content.Context

import com.ibm.health.ega.ui.EgaConfig
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.config.EgaEnvironment
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig
import com.ibm.health.ega.ui.home.settings.TimelineSettingsEntry
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.engine.bottomsheet.MainTabBottomSheet

import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.build.BuildType
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.security.SecurityCore

import java.util.concurrent.CountDownLatch

class HekEgaConfig(var applicationContext: Context) : EgaConfig {

    /**
     * Each invocation builds a new AuthenticationConfig from the shared client config and the
     * build-type environment.
     */
    override val egaConfigurationService: () -> AuthenticationConfig = {
        AuthenticationConfig(egaAuthConfig, egaEnvironment, false)
    }

    /**
     * Although this function is suspend, it blocks its calling thread on the latch until the IAM
     * callback runs. The set becomes a list, so its iteration order decides the order of the
     * scopes.
     */
    override suspend fun getDataExchangeAccessToken(listOfDataPools: Set<String>): String? {
        return getDataExchangeAuthCodeBlocking(listOfDataPools.toList(), applicationContext)
    }

    /**
     * The getter creates a new anonymous delegate on every read.
     */
    override val delegate: DelegateRegistry.Delegate
        get() = getEgaDelegate()

    private fun getEgaDelegate(): DelegateRegistry.Delegate {
        return object : DelegateRegistry.Delegate {
            override fun isPkv(): Boolean = false

            override fun excludedSettingsItems(): List<TimelineSettingsEntry> =
                emptyList()

            override fun provideOAuthClientConfigurations(): List<EgaOAuthClientConfig> =
                listOf(egaAuthConfig)

            override fun provideTimelineFilterOptions(): List<TimelineFilter> {
                return listOf(
                    TimelineFilter.ALL,
                    TimelineFilter.PRACTITIONER,
                    TimelineFilter.IMMUNIZATION,
                    TimelineFilter.MEDICATION,
                    TimelineFilter.DOCUMENT,
                    TimelineFilter.APPOINTMENT
                )
            }

            override fun provideWhitelist(): List<String> = emptyList()

            override fun provideDeeplinkHostActivity(): Class<MainActivity> = MainActivity::class.java

            override fun provideNotificationHostActivity(): Class<MainActivity> = MainActivity::class.java

            override fun shouldAllowDataRequest(): Boolean = true

            override fun shouldAllowTakePicturesFromWithinApp(): Boolean = true
        }
    }

    // Blocks until the auth code request finishes; yields null on error
    private fun getDataExchangeAuthCodeBlocking(listOfDataPools: List<String>, context: Context): String? {
        // The IAM callback writes this value and the code reads it after await. It stays null if
        // onError runs, so an error shows up only as a null token.
        var code: String? = null
        // With a count of one, whichever callback fires first releases the waiting thread.
        val countDownLatch = CountDownLatch(1)

        HealthContainerPools.getAuthCode(
            EgaEpaLauncher.getAlwaysActiveCoreUi(context),
            HealthContainerPools.getPoolScopes(listOfDataPools),
            object : SecurityCore.IamCallback<String> {
                override fun onError(error: Error) {
                    countDownLatch.countDown()
                }

                override fun onSuccess(result: String) {
                    code = result
                    countDownLatch.countDown()
                }
            }
        )

        // await has no timeout, so the thread stays blocked until one of the callbacks runs.
        countDownLatch.await()
        return code
    }

    override fun provideStartTeaser(): TimelinePresentation.StartTeaserPresentation {
        return TimelinePresentation.defaultStartTeaser(MainTabBottomSheet())
    }


    companion object {
        /**
         * HealthContainerPools.getAuthCode puts these base scopes before the data pool scopes,
         * separated by a space.
         */
        const val OAUTH_BASE_SCOPES_IAM_SDK =
            "openid additional_attributes EGA_USER email order_term"

        val oAuthClientIdIamSdk = when (BuildType.currentBuildType) {
            BuildType.RELEASE -> "YOUR_OAUTH_CLIENT_ID_IAM_SDK"
            else -> "YOUR_OAUTH_CLIENT_ID_IAM_SDK_UAT"
        }

        /**
         * This client config is shared by egaConfigurationService and the delegate's OAuth client
         * list.
         */
        val egaAuthConfig = EgaOAuthClientConfig("ega-app", "hek-epaoauth")
        private val egaEnvironment = when (BuildType.currentBuildType) {
            BuildType.RELEASE -> EgaEnvironment.PROD
            else -> EgaEnvironment.PREPROD
        }

    }
}
