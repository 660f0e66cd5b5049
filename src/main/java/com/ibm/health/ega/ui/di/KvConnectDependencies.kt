/*
 * Assembles the KV Connect objects for the UI layer, and each public function builds new objects
 * on every call. The interactor and the consent interactor come from a KvConnectProvider looked up
 * with a freshly built configuration. loadKvConnectMessagesUseCase joins that interactor with
 * document, timeline and scheduler dependencies taken from egaDeps.
 */
package com.ibm.health.ega.ui.di

import android.app.Application

import com.ibm.ega.android.kvconnect.KvConnectProvider
import com.ibm.ega.android.timeline.converter.TimelineKvConnectWrapperConverter
import com.ibm.health.ega.ui.kvconnect.LoadKvConnectMessagesUseCase

/**
 * This class contains the dependency injection for the KV Connect feature.
 */
class KvConnectDependencies(private val application: Application) {

    /**
     * Provides the KV Connect interactor.
     */
    fun interactor() = kvConnectProvider().provideKVConnectInteractor()
    /**
     * Comes from the same provider lookup as interactor(), so it is built from the same
     * configuration values.
     */
    fun consentInteractor() = kvConnectProvider().provideConsentInteractor()
    /**
     * Needs no arguments; each call makes a new converter, which loadKvConnectMessagesUseCase
     * passes on.
     */
    fun timelineKvConnectWrapperConverter() = TimelineKvConnectWrapperConverter()

    /**
     * Provides a use case to load KV Connect messages.
     */
    fun loadKvConnectMessagesUseCase() = LoadKvConnectMessagesUseCase(
        kvConnectInteractor = interactor(),
        kvConnectWrapperInteractor = egaDeps.document.kvConnectWrapperInteractor(),
        paginatingTimelineInteractor = egaDeps.timeline.paginatingTimelineInteractor(),
        timelineKvConnectWrapperConverter = timelineKvConnectWrapperConverter(),
        scheduler = egaDeps.schedulerProvider
    )

    /***************************************
     *  PRIVATE
     ***************************************/

    private fun kvConnectProvider() = KvConnectProvider.Factory.get(providerConfiguration())

    private fun providerConfiguration() =
        KvConnectProvider.Configuration(
            egaDeps.communication.communicationProviderConfig(),
            application,
            egaDeps.egaConfigProvider.config.egaOAuthClientConfig.oAuthClientId,
            egaDeps.egaConfigProvider.config.egaOAuthClientConfig.identityProviderTag
        )
}
