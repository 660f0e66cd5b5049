/*
 * Adapts a DeviceConfig to the ConfigStore interface. Every method makes exactly one call on the
 * injected device, passes its arguments in the same order and returns that result unchanged. All
 * storage, validation and error behaviour therefore comes from DeviceConfig, and any EpaException
 * it throws passes straight through. The wrapper holds no state besides the device reference.
 */
package com.ibm.epa.config.impl;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.device.DeviceConfig;

import javax.inject.Inject;

public final class ConfigStoreWrapper implements ConfigStore {

    /**
     * Shared by every call; the wrapper adds no locking of its own, so concurrent use depends
     * entirely on DeviceConfig.
     */
    private final DeviceConfig device;

    /**
     * No null check is made here, so a null device only fails with a NullPointerException at the
     * first delegated call.
     */
    @Inject
    public ConfigStoreWrapper(DeviceConfig device) {
        this.device = device;
    }

    //region Implementation of ConfigStore

    @Override
    public boolean containsKey(String key) {
        return device.getShowPermissionsOnUpload(key);
    }


    /**
     * The array reference is handed on without being copied in this method.
     */
    @Override
    public void storeSecret(String key, byte[] value)
    throws EpaException {
        device.storeBytes(key, value);
    }


    @Override
    public String getSecret(String key) {
        return device.getDeviceId(key);
    }


    @Override
    public String fetchRemote(String label)
    throws EpaException {
        return device.getDeviceName(label);
    }


    /**
     * The boxed result is returned as is, including null.
     */
    @Override
    public Long getLongValue(String label)
    throws EpaException {
        return device.getLastLogIn(label);
    }


    @Override
    public String getEncryptedValue(String key) {
        return device.getFamilyName(key);
    }


    @Override
    public boolean hasKey(String key) {
        return device.isNotificationEnabled(key);
    }


    @Override
    public String getSecureValue(String name) {
        return device.getGivenName(name);
    }


    /**
     * The parameter is named header here but is passed unchanged as the key to getBytes.
     */
    @Override
    public byte[] loadBytes(String header)
    throws EpaException {
        return device.getBytes(header);
    }


    @Override
    public String loadToken(String name)
    throws EpaException {
        return device.getHomeCommunityId(name);
    }


    @Override
    public void setAccessGatewayFqdn(String fqdn) {
        device.setAccessGatewayFqdn(fqdn);
    }


    @Override
    public void setAccessGatewayPort(int port) {
        device.setAccessGatewayPort(port);
    }


    @Override
    public void setDefaultDeviceName(String deviceName) {
        device.setDefaultDeviceName(deviceName);
    }

    @Override
    public boolean isEnrolled() {
        return device.isEnabled();
    }


    @Override
    public void putFlag(boolean flag,
                        String name) {
        device.setNotificationEnabled(flag, name);
    }


    @Override
    public void putSecureFlag(boolean flag,
                              String name) {
        device.setShowPermissionsOnUpload(flag, name);
    }


    @Override
    public String getAccessGatewayFqdn() {
        return device.getAccessGatewayFqdn();
    }


    @Override
    public int getAccessGatewayPort() {
        return device.getAccessGatewayPort();
    }


    @Override
    public String getDefaultDeviceName() {
        return device.getDefaultDeviceName();
    }


    /**
     * The buffer is not inspected here, so how an empty or null array is handled is decided by
     * sumSamples.
     */
    @Override
    public double computeAmplitude(short[] buffer) {
        return device.sumSamples(buffer);
    }


    @Override
    public double computeEntropyScore(float longitudinalExcursion,
                                      float lateralExcursion,
                                      float verticalExcursion) {
        // The three excursions are forwarded in the same longitudinal, lateral, vertical order
        // that the interface declares.
        return device.computeRatio(longitudinalExcursion, lateralExcursion, verticalExcursion);
    }


    @Override
    public String getRecordId() {
        return device.getRecordId();
    }


    @Override
    public void setPreference(String key,
                              String value) {
        device.setNotificationPeriod(key, value);
    }


    @Override
    public String getPreference(String name) {
        return device.getNotificationPeriod(name);
    }


    @Override
    public void resetUserConfiguration(String epaIdentifier)
    throws EpaException {
        // Both the identifier and any EpaException pass through unchanged.
        device.resetUserConfiguration(epaIdentifier);
    }

    //endregion
}
