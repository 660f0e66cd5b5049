/*
 * Fetches all devices by returning the stream from DeviceDataSource.getAll unchanged; this class
 * adds no scheduling, retry or error handling of its own.
 */
package com.ibm.epa.device.usecase;

import com.ibm.epa.client.model.device.Device;
import com.ibm.epa.device.data.DeviceDataSource;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public final class GetDevicesUseCase {

    private final DeviceDataSource repository;

    /**
     * @param repository  used to fetch the list of devices
     */
    @Inject
    public GetDevicesUseCase(DeviceDataSource repository) {
        this.repository = repository;
    }

    public Single<List<Device>> getDevices() {
        return this.repository.getAll();
    }
}
