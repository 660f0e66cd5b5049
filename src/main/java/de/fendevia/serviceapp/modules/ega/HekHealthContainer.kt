package de.fendevia.serviceapp.modules.ega

import android.content.Context
import android.content.Intent

import com.ibm.health.common.annotations.Abort
import com.ibm.health.common.annotations.Abortable
import com.ibm.health.common.annotations.Continue
import com.ibm.health.container.combined.HealthContainerConfig
import com.ibm.health.container.common.HealthAuthService
import com.ibm.health.contract.authservice.AuthService

import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.security.SecurityCore
import de.fendevia.serviceapp.network.security.SecuritySerializer

import timber.log.Timber

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** The service app's side of the health container: its EGA and ePA configuration. */
class HekHealthContainerConfig(context: Context) : HealthContainerConfig {
    override val egaConfig = HekEgaConfig(context)
    override val epaConfig = HekEpaConfig()
}

/**
 * Logins of the health record go through the service app's IAM session: codes come from
 * [getAuthToken], a forced new login from [EpaLoginRefreshActivity].
 */
class HekHealthAuthService(private val context: Context) : HealthAuthService {
    override fun doReloginWithIntent(): Intent = EpaLoginRefreshActivity.getIntent(context)

    override fun requestInsuranceAuthCode(forConfiguration: String, onComplete: (Result<String>) -> Unit) {
        EgaEpaLauncher.getAuthToken(context, forConfiguration) { result ->
            onComplete(result.map { (it as AuthService.AuthResult.Direct).code })
        }
    }

    override fun requestInsuranceTokenIntent(
        forConfiguration: String,
        forceReauth: Boolean,
        onComplete: (Result<AuthService.AuthResult>) -> Unit
    ) {
        if (forceReauth) {
            val intent = EpaLoginRefreshActivity.getTokenIntent(context, forConfiguration)
            onComplete(Result.success(AuthService.AuthResult.Navigation(intent)))
        } else {
            EgaEpaLauncher.getAuthToken(context, forConfiguration, onComplete)
        }
    }

    /** A session that has ended (or can't be kept alive) stops the health record. */
    override suspend fun refreshLoginIfNeeded(skipSessionRefresh: Boolean): Abortable {
        if (Preferences.isLoggedIn && !skipSessionRefresh) {
            suspendCoroutine { continuation ->
                SecuritySerializer.refreshSession(
                    EgaEpaLauncher.getAlwaysActiveCoreUi(context),
                    object : SecurityCore.IamCallback<Unit> {
                        override fun onSuccess(result: Unit) = continuation.resume(Unit)
                        override fun onError(error: Error) = continuation.resume(Unit)
                    })
            }
        }
        return if (Preferences.isLoggedIn) Continue else Abort
    }

    override fun getUtcTimestampInMillisOfLastLogin(): Long = Preferences.lastLoginSuccessTimestamp
}

/**
 * Gets an OAuth code of the service app's IAM client (base scopes) for the health record. The IAM
 * client issues the same kind of code whatever [forConfiguration] the module asks for.
 */
fun EgaEpaLauncher.getAuthToken(
    context: Context,
    forConfiguration: String,
    onComplete: (Result<AuthService.AuthResult>) -> Unit
) {
    Timber.d("auth code for $forConfiguration")
    HealthContainerPools.getAuthCode(getAlwaysActiveCoreUi(context), "", object : SecurityCore.IamCallback<String> {
        override fun onSuccess(result: String) {
            onComplete(Result.success(AuthService.AuthResult.Direct(result)))
        }

        override fun onError(error: Error) {
            onComplete(Result.failure(Exception(context.getString(error.message))))
        }
    })
}
