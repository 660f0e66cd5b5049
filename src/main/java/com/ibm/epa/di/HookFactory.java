/*
 * Dagger factory that supplies DeviceConfig by returning the NativeHook from its provider, which
 * must therefore be a DeviceConfig. Each get call asks the provider again, so whether callers
 * share an instance depends on that provider's own scoping.
 */
package com.ibm.epa.di;

import com.ibm.epa.device.DeviceConfig;
import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HookFactory implements Factory<DeviceConfig> {
  private final HookModule module;

  private final Provider<NativeHook> provider;

  public HookFactory(HookModule module, Provider<NativeHook> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DeviceConfig get() {
    // A null from the provider throws NullPointerException with this message.
    return Preconditions.checkNotNull(provider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
