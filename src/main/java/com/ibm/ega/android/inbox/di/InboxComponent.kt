package com.ibm.ega.android.inbox.di

import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.inbox.InboxProvider
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxDocumentUseCase
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxMessageListUseCase
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

/**
 * Defines the [InboxComponent] for dagger.
 * Generates [DaggerInboxComponent].
 */
@Singleton
@Component(modules = [InboxModule::class])
interface InboxComponent {

    /**
     * Entry point for the InboxInteractor/Use cases.
     */
    fun getInboxInteractor(): Lazy<EgaInboxInteractor>

    /**
     * Use case to load the document of an inbox message.
     */
    fun getLoadInboxDocumentUseCase(): Lazy<EgaLoadInboxDocumentUseCase>

    /**
     * Use case to load the list of inbox messages.
     */
    fun getLoadInboxMessageListUseCase(): Lazy<EgaLoadInboxMessageListUseCase>

    /**
     * Dagger's builder needs the configuration bound before build(). If it is missing, build()
     * throws IllegalStateException.
     */
    @Component.Builder
    interface InboxComponentBuilder {
        fun build(): InboxComponent

        /**
         * Sets the [InboxProvider.Configuration].
         */
        @BindsInstance
        fun configuration(configuration: InboxProvider.Configuration): InboxComponentBuilder
    }

    companion object {
        /**
         * Creates the [DaggerInboxComponent].
         */
        fun create(configuration: InboxProvider.Configuration): InboxComponent =
            DaggerInboxComponent.builder()
                .configuration(configuration)
                .build()
    }
}
