/*
 * Removes a device by returning the data source's remove Completable as is; DeviceRepositoryImpl
 * wraps it with the authentication retry.
 */
package com.ibm.epa.device.usecase;

import com.ibm.epa.client.model.device.Device;
import com.ibm.epa.device.data.DeviceDataSource;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class RemoveDeviceUseCase {

  private final DeviceDataSource dataSource;

  @Inject
  public RemoveDeviceUseCase(DeviceDataSource dataSource) {
    this.dataSource = dataSource;
  }

  public Completable remove(Device device) {
    return this.dataSource.remove(device);
  }
}
