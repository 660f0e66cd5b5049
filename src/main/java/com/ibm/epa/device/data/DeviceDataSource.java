/*
 * Declares the device operations as RxJava streams: getAll emits the device list once, and each
 * per-device action signals only completion or error.
 */
package com.ibm.epa.device.data;

import com.ibm.epa.client.model.device.Device;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface DeviceDataSource {

  Single<List<Device>> getAll();

  Completable rename(Device device);

  Completable lock(Device device);

  Completable unlock(Device device);

  Completable remove(Device device);
}
