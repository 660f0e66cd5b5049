/*
 * Supplies the data-transfer feature's interactors, use cases, mappers and a care-provider entity
 * store. Provider-backed methods rebuild the configuration on each call and then ask
 * DataTransferProvider.Factory for the provider. The configuration uses the communication config,
 * the application, and the OAuth client id and identity provider tag from egaDeps' config. The
 * care-provider mapper and DataPoolProvider are plain new objects on every call.
 */
package com.ibm.health.ega.ui.di

import android.app.Application

import com.ibm.ega.android.datatransfer.DataTransferProvider
import com.ibm.ega.android.datatransfer.EgaCareProviderUseCase
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.datarequest.careprovider.EgaCareProviderMapper
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProviderEntity
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolProvider

internal class DataTransferDependencies(
    private val application: Application
) {

    /**
     * Read on each access, so the OAuth values come from whatever config egaDeps.egaConfigProvider
     * holds at call time.
     */
    private val configuration: DataTransferProvider.Configuration
        get() = DataTransferProvider.Configuration(
            egaDeps.communication.communicationProviderConfig(),
            application,
            egaDeps.egaConfigProvider.config.egaOAuthClientConfig.oAuthClientId,
            egaDeps.egaConfigProvider.config.egaOAuthClientConfig.identityProviderTag
        )

    private val provider: DataTransferProvider
        get() = DataTransferProvider.Factory.get(configuration)

    fun careProviderMapper(): EgaCareProviderMapper =
        EgaCareProviderMapper()

    fun careProviderUseCase(): EgaCareProviderUseCase =
        provider.provideCareProviderUseCase()

    fun dataPoolProvider(): DataPoolProvider =
        DataPoolProvider()

    fun dataPoolSubscriptionInteractor(): EgaDataPoolSubscriptionInteractor =
        provider.provideDataPoolSubscriptionInteractor()

    /**
     * Four public methods here, from careProviderUseCase down to interactor, go through the
     * provider getter and so trigger a new configuration and factory lookup.
     */
    fun getDataPoolSubscriptionsUseCase(): EgaGetDataPoolSubscriptionsUseCase =
        provider.provideGetDataPoolSubcriptionsUseCase()

    fun interactor(): EgaDataTransferInteractor =
        provider.provideDataTransferInteractor()

    /**
     * Entities go to the temporary master store, keyed by CareProviderEntity's class and using the
     * shared scheduler provider from egaDeps.
     */
    fun store(): EntityStore<CareProviderEntity> =
        egaDeps.temporaryMasterStore.getEntityStore(
            CareProviderEntity::class.java,
            egaDeps.schedulerProvider
        )
}
