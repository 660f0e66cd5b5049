/*
 * Dagger factory for ConfigStore that, on each get call, wraps the DeviceConfig from its provider
 * in a new ConfigStoreWrapper. Callers therefore never share a store through this factory, even
 * when the provider returns the same DeviceConfig.
 */
package com.ibm.epa.di;

import com.ibm.epa.device.DeviceConfig;
import com.ibm.epa.config.impl.ConfigStore;
import com.ibm.epa.config.impl.ConfigStoreWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SensorFactory implements Factory<ConfigStore> {
  private final HookModule module;

  private final Provider<DeviceConfig> provider;

  public SensorFactory(HookModule module, Provider<DeviceConfig> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ConfigStore get() {
    return Preconditions.checkNotNull(new ConfigStoreWrapper(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
