package com.ibm.epa.device;

import com.ibm.epa.client.model.error.EpaException;

/**
 * Device-side configuration contract; every operation, getters included, may fail with
 * EpaException.
 */
public interface DeviceConfig {
    double computeRatio(double leftValue, double rightValue, double baseValue) throws EpaException;

    double sumSamples(short[] audioSamples) throws EpaException;

    String getSetting(String key) throws EpaException;

    void storeSetting(String key, String value) throws EpaException;

    void storeBytes(String key, byte[] value) throws EpaException;

    /**
     * Flag comes first, then key, the reverse of storeSetting's key-first order.
     */
    void saveFlag(boolean flag, String key) throws EpaException;

    String getProperty(String key) throws EpaException;

    /**
     * Same flag-then-key order as saveFlag.
     */
    void saveToggle(boolean flag, String key) throws EpaException;

    String getLabel(String key) throws EpaException;

    boolean isEnabled() throws EpaException;

    boolean hasSetting(String key) throws EpaException;

    String getHeader(String key) throws EpaException;

    /**
     * Returns a boxed Long, so callers must check for null before unboxing.
     */
    Long getNumber(String key) throws EpaException;

    boolean isSet(String key) throws EpaException;

    String getAccessGatewayFqdn() throws EpaException;

    int getAccessGatewayPort() throws EpaException;

    String getDefaultDeviceName() throws EpaException;

    String getRecordId() throws EpaException;

    String getValue(String key) throws EpaException;

    byte[] getBytes(String key) throws EpaException;

    String getName(String key) throws EpaException;

    /**
     * Takes the whole user configuration as one JSON string.
     */
    void resetUserConfiguration(String userConfigurationJson) throws EpaException;

    void setAccessGatewayFqdn(String fqdn) throws EpaException;

    void setAccessGatewayPort(int port) throws EpaException;

    void setDefaultDeviceName(String defaultDeviceName) throws EpaException;
}
