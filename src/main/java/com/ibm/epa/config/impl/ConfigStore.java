/*
 * Declares the configuration store contract: keyed reads and writes of strings, bytes, flags and
 * longs, the access-gateway host, port and default device name, a reset per identifier, and two
 * numeric helpers over excursion values and sample buffers; ConfigStoreWrapper implements it by
 * delegating to DeviceConfig.
 */
package com.ibm.epa.config.impl;

import com.ibm.epa.client.model.error.EpaException;

/**
 * Access to the stored configuration settings.
 */
public interface ConfigStore {


    double computeEntropyScore(float longitudinalExcursion,
                               float lateralExcursion,
                               float verticalExcursion);


    double computeAmplitude(short[] buffer);


    String getPreference(String key);


    void setPreference(String key, String value);


    /**
     * Only storeSecret, fetchRemote, getLongValue, resetUserConfiguration, loadBytes and loadToken
     * declare EpaException, so only their callers need checked-exception handling.
     */
    void storeSecret(String key, byte[] value)
            throws EpaException;


    void putFlag(boolean flag, String key);


    String getSecret(String key);


    void putSecureFlag(boolean flag, String key);


    String getEncryptedValue(String key);


    boolean isEnrolled();


    boolean hasKey(String key);


    String fetchRemote(String key)
            throws EpaException;


    /**
     * The boxed Long return type allows a null result, so callers that unbox it should check
     * first.
     */
    Long getLongValue(String key)
            throws EpaException;


    boolean containsKey(String key);


    String getAccessGatewayFqdn();


    int getAccessGatewayPort();


    String getDefaultDeviceName();


    String getRecordId();


    void resetUserConfiguration(String epaIdentifier)
            throws EpaException;


    String getSecureValue(String key);


    byte[] loadBytes(String key)
            throws EpaException;


    String loadToken(String header)
            throws EpaException;


    void setAccessGatewayFqdn(String fqdn);


    void setAccessGatewayPort(int port);


    void setDefaultDeviceName(String defaultDeviceName);
}
