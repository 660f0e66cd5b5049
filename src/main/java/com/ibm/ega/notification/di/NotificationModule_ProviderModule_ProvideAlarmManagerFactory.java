/*
 * Obtains the AlarmManager through ProviderModule from the configuration its provider supplies.
 * get() reads the configuration on each call, and provideAlarmManager() makes the module call. The
 * component leaves this factory unmemoized, so each lookup repeats the module call.
 */
package com.ibm.ega.notification.di;

import android.app.AlarmManager;

import com.ibm.ega.notification.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
    private final NotificationModule.ProviderModule module;
    private final Provider<NotificationProvider.Configuration> configurationProvider;

    public NotificationModule_ProviderModule_ProvideAlarmManagerFactory(NotificationModule.ProviderModule module, Provider<NotificationProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public AlarmManager get() {
        return provideAlarmManager(this.module, this.configurationProvider.get());
    }

    public static NotificationModule_ProviderModule_ProvideAlarmManagerFactory create(NotificationModule.ProviderModule module, Provider<NotificationProvider.Configuration> configurationProvider) {
        return new NotificationModule_ProviderModule_ProvideAlarmManagerFactory(module, configurationProvider);
    }

    public static AlarmManager provideAlarmManager(NotificationModule.ProviderModule instance, NotificationProvider.Configuration configuration) {
        // A null result is rejected here with a NullPointerException instead of reaching the
        // notification service.
        return Preconditions.checkNotNullFromProvides(instance.provideAlarmManager(configuration));
    }
}
