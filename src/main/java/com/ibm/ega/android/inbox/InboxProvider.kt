package com.ibm.ega.android.inbox

import android.content.Context

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.inbox.di.InboxComponent
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxDocumentUseCase
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxMessageListUseCase

/**
 * The [InboxProvider] is the entry point for using the EGA inbox on client side.
 *
 * [Configuration]
 * @param communicationConfiguration defines the configuration for the used [EgaCommunicationProvider]
 * @param context context of an activity required for oAuth
 * @param oAuthClientId clientId of this application in EGA
 * @param identityProviderTag tag of the IDP identity providers
 *
 * One example to provide communication:
 * <code>
 * InboxProvider.Factory.create(InboxProvider.Configuration(
 *     CommunicationProvider.Configuration(
 *         BuildConfig.BASE_URL,
 *         applicationContext,
 *         "your-client-id",
 *         IdentityProviders.Internal
 *    ),this,"your-client-id",identityProviderTag)
 * )
 * </code>
 *
 * @see [EgaCommunicationProvider]
 * @see [CommunicationProvider.Configuration]
 */
class InboxProvider(configuration: Configuration) :
    DependencyProvider {

    /**
     * Built once per InboxProvider from its configuration; every provide method below draws from
     * this one component.
     */
    private val inboxComponent =
        InboxComponent.create(configuration)

    fun provideInboxDocumentUseCase(): EgaLoadInboxDocumentUseCase = inboxComponent.getLoadInboxDocumentUseCase().get()

    fun provideInboxInteractor(): EgaInboxInteractor = inboxComponent.getInboxInteractor().get()

    fun provideInboxMessageListUseCase(): EgaLoadInboxMessageListUseCase = inboxComponent.getLoadInboxMessageListUseCase().get()

    /**
     * Everything the component is built from; two providers with equal configurations still get
     * separate components.
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val context: Context,
        val oAuthClientId: String,
        val identityProviderTag: String
    )

    object Factory :
        DependencyProvider.Factory<Configuration, InboxProvider>() {
        // Each call builds a new InboxProvider and so a new component; nothing from an earlier
        // provider is reused.
        override fun create(configuration: Configuration) = InboxProvider(configuration)
    }
}
