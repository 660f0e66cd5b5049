/*
 * Builds one dependency-injection component from a Configuration and hands out the data-transfer
 * interactors and use cases it holds. The constructor is private, so callers go through
 * Factory.create, which passes the configuration straight to the constructor. Each provide method
 * returns what the component's matching provider yields from get(), so whether repeated calls
 * share an instance depends on how the component scopes it.
 */
package com.ibm.ega.android.datatransfer

import android.content.Context

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.datatransfer.di.DataTransferComponent

/**
 * Provides [EgaDataTransferInteractor], [EgaDataPoolSubscriptionInteractor], [EgaGetDataPoolSubscriptionsUseCase]
 * and [EgaCareProviderUseCase]
 */
class DataTransferProvider private constructor(configuration: Configuration) : DependencyProvider {

    /**
     * The component is created eagerly in the constructor, so a failure in
     * DataTransferComponent.create shows up when the provider is built, not on the first provide
     * call.
     */
    private val dataTransferComponent = DataTransferComponent.create(configuration)

    /**
     * Provides use cases list responses [Either] of [DataTransferState]
     */
    fun provideDataTransferInteractor(): EgaDataTransferInteractor =
        dataTransferComponent.dataTransferInteractor.get()

    /**
     * Provides the [EgaDataPoolSubscriptionInteractor]
     */
    fun provideDataPoolSubscriptionInteractor(): EgaDataPoolSubscriptionInteractor =
        dataTransferComponent.dataPoolSubscriptionInteractor.get()

    /**
     * Provides use cases for get subscription
     */
    fun provideGetDataPoolSubcriptionsUseCase(): EgaGetDataPoolSubscriptionsUseCase =
        dataTransferComponent.getDataPoolSubscriptionUseCase.get()

    /**
     * Provides the [EgaCareProviderUseCase]
     */
    fun provideCareProviderUseCase(): EgaCareProviderUseCase = dataTransferComponent.careProviderUseCase.get()

    /**
     * Holds everything the component needs at creation; as a data class, two configurations with
     * equal fields compare equal.
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val context: Context,
        val oAuthClientId: String,
        val identityProviderTag: String
    )

    object Factory : DependencyProvider.Factory<Configuration, DataTransferProvider>() {
        override fun create(configuration: Configuration): DataTransferProvider =
            DataTransferProvider(configuration)
    }
}
