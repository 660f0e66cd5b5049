/*
 * Builds the singleton-scoped Dagger graph from KvConnectModule, seeded with a
 * KvConnectProvider.Configuration. Both interactors are handed out wrapped in Lazy, so each object
 * graph is built only on the first get().
 */
package com.ibm.ega.android.kvconnect.di

import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.ega.android.kvconnect.KvConnectProvider
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Component(modules = [KvConnectModule::class])
@Singleton
interface KvConnectComponent {

    val consentInteractor: Lazy<EgaKvConnectConsentInteractor>

    val kVConnectInteractor: Lazy<EgaKvConnectInteractor>

    @Component.Builder
    interface KvConnectComponentBuilder {
        fun build(): KvConnectComponent

        @BindsInstance
        fun configuration(configuration: KvConnectProvider.Configuration): KvConnectComponentBuilder
    }

    companion object {
        fun create(configuration: KvConnectProvider.Configuration): KvConnectComponent =
            DaggerKvConnectComponent.builder()
                .configuration(configuration)
                .build()
    }
}
