package com.ibm.epa.client.model.device

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Intermediate repository that uses access information to remotely execute device actions.
 */
interface DeviceRepository {

    /**
     * Return all devices associated to this account.
     *
     * @return [Single] emits List<[Device]>
     */
    fun getAll(): Single<List<Device>>

    /**
     * Locks the device.
     *
     * @param device Device to be locked.
     *
     * @return [Completable] that signals successful completion or error.
     */
    fun lock(device: Device): Completable

    /**
     * Unlocks the device.
     *
     * @param device Device to be unlocked.
     *
     * @return [Completable] that signals successful completion or error.
     */
    fun unlock(device: Device): Completable

    /**
     * Remove/Unenroll a device given its registered access information.
     *
     * @param device Device to be removed.
     *
     * @return [Completable] that signals successful completion or error.
     */
    fun remove(device: Device): Completable

    /**
     * Rename [Device].
     *
     * @param device Device to be renamed.
     *
     * @return [Completable] that signals successful completion or error.
     */
    fun rename(device: Device): Completable
}
