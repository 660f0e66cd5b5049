/*
 * Supplies the EventApi by asking its NativeHook provider on every get and returning that hook
 * itself. Event queries therefore run on whatever object the hook provider yields, and whether it
 * is new or shared depends on that provider, not on this class.
 */
package com.ibm.epa.events.di;

import com.ibm.epa.events.EventApi;
import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventApiFactory implements Factory<EventApi> {
    private final EventModule module;
    private final Provider<NativeHook> nativeHookProvider;

    public EventApiFactory(EventModule module, Provider<NativeHook> nativeHookProvider) {
        this.module = module;
        this.nativeHookProvider = nativeHookProvider;
    }

    @Override
    public EventApi get() {
        // the native hook serves as the event API
        NativeHook hook = nativeHookProvider.get();
        // A null hook fails the null check.
        return Preconditions.checkNotNull(hook, "Cannot return null from a non-@Nullable @Provides method");
    }
}
