package com.ibm.health.ega.ui.di

import android.app.Application

import com.ibm.ega.android.inbox.InboxProvider

/**
 * This class contains the dependency injection for the inbox feature.
 */
class InboxDependencies(private val application: Application) {

    /**
     * Provides the inbox document use case.
     */
    fun loadInboxDocumentUseCase() = inboxProvider().provideInboxDocumentUseCase()

    /**
     * Provides the inbox message list use case.
     */
    fun loadInboxMessageListUseCase() = inboxProvider().provideInboxMessageListUseCase()

    /***************************************
     *  PRIVATE
     ***************************************/

    private fun inboxProvider() = InboxProvider.Factory.get(providerConfiguration())

    /**
     * Besides the communication config, the inbox provider needs the Application, the OAuth client
     * id and the identity provider tag. These are read from egaConfigProvider.config on every
     * call.
     */
    private fun providerConfiguration() =
        InboxProvider.Configuration(
            egaDeps.communication.communicationProviderConfig(),
            application,
            egaDeps.egaConfigProvider.config.egaOAuthClientConfig.oAuthClientId,
            egaDeps.egaConfigProvider.config.egaOAuthClientConfig.identityProviderTag
        )
}
