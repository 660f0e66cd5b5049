/*
 * Dagger factory that builds a device data source from a device API and a JSON converter, fetching
 * both from their providers on every get.
 */
package com.ibm.epa.device.di;

import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.device.api.DeviceApi;
import com.ibm.epa.device.data.DeviceDataSource;
import com.ibm.epa.device.data.DeviceDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceStoreFactory implements Factory<DeviceDataSource> {
  private final DeviceModule deviceModule;

  private final Provider<DeviceApi> hookProvider;

  private final Provider<JsonConverter> settingsProvider;

  public DeviceStoreFactory(DeviceModule deviceModule, Provider<DeviceApi> hookProvider,
      Provider<JsonConverter> settingsProvider) {
    this.deviceModule = deviceModule;
    this.hookProvider = hookProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Returns a new DeviceDataSourceImpl on every call; the component wraps this factory in
   * DoubleCheck, so its callers see a single instance.
   */
  @Override
  public DeviceDataSource get() {
    return Preconditions.checkNotNull(new DeviceDataSourceImpl(hookProvider.get(),
        settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
