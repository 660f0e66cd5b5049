/*
 * Singleton-scoped Dagger component with a single entry point that builds a DeviceRepository from
 * DeviceModule's bindings.
 */
package com.ibm.epa.device.di;

import com.ibm.epa.client.model.device.DeviceRepository;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = DeviceModule.class)
public interface DeviceRepositoryComponent {
    DeviceRepository createDeviceRepository();
}
