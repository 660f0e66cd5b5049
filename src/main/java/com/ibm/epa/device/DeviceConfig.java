/*
 * Contract for device-side settings and calculations. It has keyed getters and setters for
 * notification, name and permission values; keyless accessors for the gateway, default device name
 * and record id; two numeric helpers; and a reset from user configuration JSON. Only some methods
 * declare EpaException, so callers must handle it for those alone.
 */
package com.ibm.epa.device;

import com.ibm.epa.client.model.error.EpaException;

public interface DeviceConfig {
    double computeRatio(double leftValue, double rightValue, double baseValue);

    double sumSamples(short[] audioSamples);

    String getNotificationPeriod(String key);

    void setNotificationPeriod(String key, String value);

    void storeBytes(String key, byte[] value) throws EpaException;

    /**
     * Like the other boolean setter here, this takes the flag before the key.
     */
    void setNotificationEnabled(boolean flag, String key);

    String getDeviceId(String key);

    void setShowPermissionsOnUpload(boolean flag, String key);

    String getFamilyName(String key);

    boolean isEnabled();

    boolean isNotificationEnabled(String key);

    String getDeviceName(String key) throws EpaException;

    Long getLastLogIn(String key) throws EpaException;

    boolean getShowPermissionsOnUpload(String key);

    String getAccessGatewayFqdn();

    int getAccessGatewayPort();

    String getDefaultDeviceName();

    String getRecordId();

    String getHomeCommunityId(String key) throws EpaException;

    byte[] getBytes(String key) throws EpaException;

    String getGivenName(String key);

    void resetUserConfiguration(String userConfigurationJson) throws EpaException;

    void setAccessGatewayFqdn(String fqdn);

    void setAccessGatewayPort(int port);

    void setDefaultDeviceName(String defaultDeviceName);
}
