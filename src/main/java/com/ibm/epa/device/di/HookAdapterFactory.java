/*
 * Dagger factory that supplies DeviceApi straight from the NativeHook provider, with no wrapper
 * object.
 */
package com.ibm.epa.device.di;

import com.ibm.epa.device.api.DeviceApi;
import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HookAdapterFactory implements Factory<DeviceApi> {
  private final DeviceModule deviceModule;

  private final Provider<NativeHook> nativeHookProvider;

  public HookAdapterFactory(DeviceModule deviceModule, Provider<NativeHook> nativeHookProvider) {
    this.deviceModule = deviceModule;
    this.nativeHookProvider = nativeHookProvider;
  }

  /**
   * A null hook from the provider fails here with a NullPointerException carrying the message
   * below, rather than later during device calls.
   */
  @Override
  public DeviceApi get() {
    // The native hook itself serves as the device API
    return Preconditions.checkNotNull(nativeHookProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
