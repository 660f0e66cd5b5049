/*
 * Supplies the notification settings by returning the native hook itself, so reads and writes of
 * the settings go straight to that hook.
 */
package com.ibm.epa.feature.notification.di;

import com.ibm.epa.feature.notification.NotificationSettings;
import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationSettingsFactory implements Factory<NotificationSettings> {
    private final Provider<NativeHook> hookProvider;
    private final NotificationModule module;

    public NotificationSettingsFactory(NotificationModule notificationModule, Provider<NativeHook> provider) {
        this.module = notificationModule;
        this.hookProvider = provider;
    }

    /**
     * No new object is made here. Every call returns whatever the hook provider returns, so that
     * provider decides whether callers share one hook.
     */
    @Override
    public NotificationSettings get() {
        // A null hook throws NullPointerException with the message below.
        NativeHook hook = this.hookProvider.get();
        // The native hook itself serves as the notification settings
        return Preconditions.checkNotNull(hook, "Cannot return null from a non-@Nullable @Provides method");
    }
}
