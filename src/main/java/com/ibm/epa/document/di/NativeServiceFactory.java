/*
 * Supplies the storage-level DocumentStore binding by casting the object from the native hook
 * provider to that type. A hook that does not implement it throws ClassCastException here, and a
 * null hook fails the not-null check.
 */
package com.ibm.epa.document.di;

import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NativeServiceFactory implements Factory {
    private final RepositoryModule module;

    private final Provider<NativeHook> nativeHookProvider;

    public NativeServiceFactory(RepositoryModule module, Provider<NativeHook> nativeHookProvider) {
        this.module = module;
        this.nativeHookProvider = nativeHookProvider;
    }

    // The native hook itself serves as the document API.
    @Override
    public Object get() {
        return (com.ibm.epa.storage.DocumentStore) Preconditions.checkNotNull(nativeHookProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
