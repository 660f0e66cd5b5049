/*
 * Provides the notification item cache keyed by String, taking no input besides the module itself.
 * The component memoizes it, so one cache backs the repository.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.notification.model.item.NotificationItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_ProviderModule_ProvideCacheFactory implements Factory<Cache<? super String, NotificationItem>> {
    private final NotificationModule.ProviderModule module;

    public NotificationModule_ProviderModule_ProvideCacheFactory(NotificationModule.ProviderModule module) {
        this.module = module;
    }

    @Override
    public Cache<? super String, NotificationItem> get() {
        // Each call goes back to the module; sharing comes only from the caller's DoubleCheck
        // wrapping.
        return provideCache(this.module);
    }

    public static NotificationModule_ProviderModule_ProvideCacheFactory create(NotificationModule.ProviderModule module) {
        return new NotificationModule_ProviderModule_ProvideCacheFactory(module);
    }

    public static Cache<? super String, NotificationItem> provideCache(NotificationModule.ProviderModule instance) {
        // Throws NullPointerException if the module returns no cache.
        return Preconditions.checkNotNullFromProvides(instance.provideCache());
    }
}
