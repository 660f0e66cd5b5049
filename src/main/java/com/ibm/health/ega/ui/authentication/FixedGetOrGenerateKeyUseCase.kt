/*
 * Holds an application and an authentication config in a process-wide singleton and uses them to
 * build a key use case on demand. set must run before get; until both fields are filled, get
 * returns null. Each get call assembles a communication configuration, wraps it in a profile
 * provider configuration, and asks the provider factory for its key use case. The
 * useDefaultKeyPair flag decides whether the shared FixedKeyPair goes into that configuration.
 */
package com.ibm.health.ega.ui.authentication

import android.app.Application

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.EgaEnvironment

object FixedGetOrGenerateKeyUseCase {

    /**
     * Both fields are public vars, so code elsewhere can also set or clear them directly.
     */
    var authConfig: AuthenticationConfig? = null
    var context: Application? = null

    fun get(): EgaGetOrGenerateKeyUseCase? {
        // The null checks copy each field into a local, so a later change to a field cannot affect
        // this call.
        val authConfig = authConfig ?: return null
        val context = context ?: return null
        val localUser = authConfig.egaOAuthClientConfig.localUser
        // The environment is looked up by the name of the config's environment value, passed
        // through EgaEnvironment.fromTag.
        val ega = EgaEnvironment.fromTag(authConfig.environment.name)
        val environment = ega.environment

        return createProfileProvider(
            context,
            authConfig,
            authConfig.useDefaultKeyPair,
            environment,
            localUser
        ).provideGetOrGenerateKeyUseCase()
    }

    fun set(
        context: Application,
        authenticationConfig: AuthenticationConfig
    ) {
        this.context = context
        this.authConfig = authenticationConfig
    }

    /**
     * The OAuth client id and identity provider tag come from the same config as the local user.
     */
    private fun createProfileProvider(
        application: Application,
        config: AuthenticationConfig,
        useDefaultKeyPair: Boolean,
        environment: Environment,
        localUser: LocalUser
    ): ProfileProvider {
        val communicationConfig = createConfiguration(useDefaultKeyPair, environment, localUser)
        val configuration = ProfileProvider.Configuration(
            communicationConfig,
            application,
            config.egaOAuthClientConfig.oAuthClientId,
            config.egaOAuthClientConfig.identityProviderTag
        )
        return ProfileProvider.Factory.get(configuration)
    }

    private fun createConfiguration(
        useDefaultKeyPair: Boolean,
        environment: Environment,
        localUser: LocalUser
    ) = if (useDefaultKeyPair) {
        CommunicationProvider.Configuration(
            environment,
            fixedKeyPair = FixedKeyPair.value,
            localUser = localUser
        )
    } else {
        CommunicationProvider.Configuration(environment, localUser = localUser)
    }
}
