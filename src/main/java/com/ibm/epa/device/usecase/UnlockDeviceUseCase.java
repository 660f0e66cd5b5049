/*
 * Unlocks a device by returning the data source's unlock Completable unchanged;
 * DeviceRepositoryImpl applies the authentication retry around it.
 */
package com.ibm.epa.device.usecase;

import com.ibm.epa.client.model.device.Device;
import com.ibm.epa.device.data.DeviceDataSource;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class UnlockDeviceUseCase {

  private final DeviceDataSource dataSource;

  @Inject
  public UnlockDeviceUseCase(DeviceDataSource dataSource) {
    this.dataSource = dataSource;
  }

  public Completable unlock(Device device) {
    return this.dataSource.unlock(device);
  }
}
