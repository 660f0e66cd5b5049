/*
 * Locks a device by returning the data source's lock Completable unchanged; DeviceRepositoryImpl
 * applies the authentication retry around it, not this class.
 */
package com.ibm.epa.device.usecase;

import com.ibm.epa.client.model.device.Device;
import com.ibm.epa.device.data.DeviceDataSource;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class LockDeviceUseCase {

  private final DeviceDataSource dataSource;

  @Inject
  public LockDeviceUseCase(DeviceDataSource dataSource) {
    this.dataSource = dataSource;
  }

  public Completable lock(Device device) {
    return this.dataSource.lock(device);
  }
}
