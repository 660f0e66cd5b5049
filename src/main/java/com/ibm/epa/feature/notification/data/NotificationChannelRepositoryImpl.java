/*
 * Exposes the notification use cases as the repository, wrapping each stream with AuthRetry
 * together with the relogin handler and the scheduler provider.
 */
package com.ibm.epa.feature.notification.data;

import com.ibm.epa.AuthRetry;
import com.ibm.epa.client.model.notification.NotificationChannel;
import com.ibm.epa.client.model.notification.NotificationChannelRepository;
import com.ibm.epa.concurrency.SchedulerProvider;
import com.ibm.epa.auth.AuthenticationWithRelogin;
import com.ibm.epa.feature.notification.usecase.NotificationChannelsQuery;
import com.ibm.epa.feature.notification.usecase.SetNotificationChannelUseCase;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public final class NotificationChannelRepositoryImpl implements NotificationChannelRepository {
    private final NotificationChannelsQuery channelsUseCase;
    private final SchedulerProvider scheduler;
    private final SetNotificationChannelUseCase setUseCase;
    private final AuthenticationWithRelogin transformer;

    public NotificationChannelRepositoryImpl(SetNotificationChannelUseCase setNotificationChannelUseCase, NotificationChannelsQuery notificationChannelsQuery, SchedulerProvider schedulerProvider, AuthenticationWithRelogin authenticationWithRelogin) {
        this.setUseCase = setNotificationChannelUseCase;
        this.channelsUseCase = notificationChannelsQuery;
        this.scheduler = schedulerProvider;
        this.transformer = authenticationWithRelogin;
    }

    @Override
    public Single<List<NotificationChannel>> getNotificationChannels() {
        // The query's Single is built here but reads nothing yet. The settings are read only when
        // the wrapped Single is subscribed, and retrySingle decides what AuthRetry adds around it.
        return AuthRetry.retrySingle(this.channelsUseCase.getChannels(), this.transformer, this.scheduler);
    }

    @Override
    public Completable setNotificationChannel(String str) {
        // The write follows the same pattern: the use case receives the channel string at once,
        // but the settings change only when the returned Completable is subscribed.
        return AuthRetry.retryCompletable(this.setUseCase.setChannel(str), this.transformer, this.scheduler);
    }
}
