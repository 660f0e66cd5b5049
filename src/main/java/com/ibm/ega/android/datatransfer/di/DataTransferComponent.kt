/*
 * Dagger graph with one Configuration bound as an instance and all other bindings from
 * DataTransferModule. It exposes two use cases and two interactors, each wrapped in Lazy, so an
 * object is only constructed on its first get().
 */
package com.ibm.ega.android.datatransfer.di

import com.ibm.ega.android.datatransfer.DataTransferProvider
import com.ibm.ega.android.datatransfer.EgaCareProviderUseCase
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

@Singleton
@Component(modules = [DataTransferModule::class])
internal interface DataTransferComponent {

    val careProviderUseCase: Lazy<EgaCareProviderUseCase>

    val dataPoolSubscriptionInteractor: Lazy<EgaDataPoolSubscriptionInteractor>

    val dataTransferInteractor: Lazy<EgaDataTransferInteractor>

    val getDataPoolSubscriptionUseCase: Lazy<EgaGetDataPoolSubscriptionsUseCase>

    /**
     * The configuration must be bound before build().
     */
    @Component.Builder
    interface DataTransferComponentBuilder {

        @BindsInstance
        fun configuration(configuration: DataTransferProvider.Configuration): DataTransferComponentBuilder

        fun build(): DataTransferComponent
    }

    companion object {
        /**
         * Entry point for callers. It passes the configuration in, because the module builds its
         * URLs, communication provider and profile provider from it.
         */
        fun create(configuration: DataTransferProvider.Configuration): DataTransferComponent {
            return DaggerDataTransferComponent.builder()
                    .configuration(configuration)
                    .build()
        }
    }
}
