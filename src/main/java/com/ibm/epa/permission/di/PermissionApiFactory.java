package com.ibm.epa.permission.di;

import com.ibm.epa.nativeC.NativeHook;
import com.ibm.epa.permission.api.PermissionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionApiFactory implements Factory<PermissionApi> {
  private final PermissionModule module;

  private final Provider<NativeHook> hookProvider;

  public PermissionApiFactory(PermissionModule module,
      Provider<NativeHook> hookProvider) {
    this.module = module;
    this.hookProvider = hookProvider;
  }

  /**
   * Hands the native hook out as the permission API; not memoized, so each call asks hookProvider
   * again.
   */
  @Override
  public PermissionApi get() {
    // The native hook is handed out as the permission API
    return Preconditions.checkNotNull(hookProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
