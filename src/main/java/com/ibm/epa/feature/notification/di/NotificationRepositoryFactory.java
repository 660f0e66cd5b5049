/*
 * Builds the notification repository from providers and resolves all four dependencies only when
 * get is called, not at construction.
 */
package com.ibm.epa.feature.notification.di;

import com.ibm.epa.client.model.notification.NotificationChannelRepository;
import com.ibm.epa.concurrency.SchedulerProvider;
import com.ibm.epa.auth.AuthenticationWithRelogin;
import com.ibm.epa.feature.notification.data.NotificationChannelRepositoryImpl;
import com.ibm.epa.feature.notification.usecase.NotificationChannelsQuery;
import com.ibm.epa.feature.notification.usecase.SetNotificationChannelUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Assembles the repository from two use cases, the scheduler provider and the relogin handler.
 */
public final class NotificationRepositoryFactory implements Factory<NotificationChannelRepository> {
    private final Provider<AuthenticationWithRelogin> reloginProvider;
    private final Provider<NotificationChannelsQuery> channelsUseCaseProvider;
    private final NotificationModule module;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<SetNotificationChannelUseCase> setUseCaseProvider;

    /**
     * The parameters follow the order of the repository constructor: set use case, query,
     * scheduler, relogin handler. Keep the providers in that order when wiring by position.
     */
    public NotificationRepositoryFactory(NotificationModule notificationModule, Provider<SetNotificationChannelUseCase> setUseCaseProvider, Provider<NotificationChannelsQuery> channelsUseCaseProvider, Provider<SchedulerProvider> schedulerProvider, Provider<AuthenticationWithRelogin> reloginProvider) {
        this.module = notificationModule;
        this.setUseCaseProvider = setUseCaseProvider;
        this.channelsUseCaseProvider = channelsUseCaseProvider;
        this.schedulerProvider = schedulerProvider;
        this.reloginProvider = reloginProvider;
    }

    @Override
    public NotificationChannelRepository get() {
        // Each provider is resolved in turn. In the component the query and set providers are
        // unscoped and so yield fresh use cases, while the relogin provider is scoped and yields
        // its cached service.
        SetNotificationChannelUseCase setUseCase = this.setUseCaseProvider.get();
        NotificationChannelsQuery channelsUseCase = this.channelsUseCaseProvider.get();
        SchedulerProvider scheduler = this.schedulerProvider.get();
        AuthenticationWithRelogin transformer = this.reloginProvider.get();
        // Returns a new repository on each call; the component wraps this factory in DoubleCheck,
        // so only one is made.
        return Preconditions.checkNotNull(new NotificationChannelRepositoryImpl(setUseCase, channelsUseCase, scheduler, transformer), "Cannot return null from a non-@Nullable @Provides method");
    }
}
