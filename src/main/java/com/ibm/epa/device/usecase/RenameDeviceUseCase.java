/*
 * Renames a device by returning the data source's rename Completable as is; the device must
 * already carry the new name, since only id and name are sent.
 */
package com.ibm.epa.device.usecase;

import com.ibm.epa.client.model.device.Device;
import com.ibm.epa.device.data.DeviceDataSource;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class RenameDeviceUseCase {

  private final DeviceDataSource dataSource;

  @Inject
  public RenameDeviceUseCase(DeviceDataSource dataSource) {
    this.dataSource = dataSource;
  }

  public Completable rename(Device device) {
    return this.dataSource.rename(device);
  }
}
