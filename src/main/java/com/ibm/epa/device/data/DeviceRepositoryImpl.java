/*
 * Each device operation takes the stream from its use case and returns it wrapped by AuthRetry,
 * always with the same AuthenticationWithRelogin config and SchedulerProvider. Calling a
 * repository method invokes the use case at once, but with DeviceDataSourceImpl behind the use
 * cases that only builds a lazy stream, so no API call happens until the returned stream is
 * subscribed. getAll goes through retrySingle because it yields a value; lock, remove, rename and
 * unlock use retryCompletable.
 */
package com.ibm.epa.device.data;

import com.ibm.epa.AuthRetry;
import com.ibm.epa.client.model.device.Device;
import com.ibm.epa.client.model.device.DeviceRepository;
import com.ibm.epa.concurrency.SchedulerProvider;
import com.ibm.epa.auth.AuthenticationWithRelogin;
import com.ibm.epa.device.usecase.GetDevicesUseCase;
import com.ibm.epa.device.usecase.LockDeviceUseCase;
import com.ibm.epa.device.usecase.RemoveDeviceUseCase;
import com.ibm.epa.device.usecase.RenameDeviceUseCase;
import com.ibm.epa.device.usecase.UnlockDeviceUseCase;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Device repository that runs each use case through {@link AuthRetry}
 * with the authentication config and the scheduler provider.
 */

public final class DeviceRepositoryImpl implements DeviceRepository {

    private final GetDevicesUseCase getDevicesUseCase;
    private final LockDeviceUseCase lockUseCase;
    private final UnlockDeviceUseCase unlockUseCase;
    private final RemoveDeviceUseCase removeUseCase;
    private final RenameDeviceUseCase renameUseCase;

    /**
     * Shared by every operation and passed unchanged to AuthRetry together with config.
     */
    private final SchedulerProvider requestExecutor;
    private final AuthenticationWithRelogin config;


    public DeviceRepositoryImpl(GetDevicesUseCase getDevicesUseCase,
                                RemoveDeviceUseCase removeUseCase,
                                RenameDeviceUseCase renameUseCase,
                                UnlockDeviceUseCase unlockUseCase,
                                LockDeviceUseCase lockUseCase,
                                SchedulerProvider requestExecutor,
                                AuthenticationWithRelogin config) {
        this.getDevicesUseCase = getDevicesUseCase;
        this.removeUseCase = removeUseCase;
        this.renameUseCase = renameUseCase;
        this.unlockUseCase = unlockUseCase;
        this.lockUseCase = lockUseCase;
        this.requestExecutor = requestExecutor;
        this.config = config;
    }

    @Override
    public Single<List<Device>> getAll() {
        return AuthRetry.retrySingle(getDevicesUseCase.getDevices(), this.config, requestExecutor);
    }

    @Override
    public Completable lock(Device device) {
        return AuthRetry.retryCompletable(lockUseCase.lock(device), this.config, requestExecutor);
    }

    @Override
    public Completable remove(Device device) {
        return AuthRetry.retryCompletable(removeUseCase.remove(device), this.config, requestExecutor);
    }

    @Override
    public Completable rename(Device device) {
        return AuthRetry.retryCompletable(renameUseCase.rename(device), this.config, requestExecutor);
    }

    @Override
    public Completable unlock(Device device) {
        return AuthRetry.retryCompletable(unlockUseCase.unlock(device), this.config, requestExecutor);
    }
}
