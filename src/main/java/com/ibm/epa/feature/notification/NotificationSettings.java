/*
 * Declares the two blocking operations, reading the channel strings and setting one channel,
 * either of which can fail with EpaException.
 */
package com.ibm.epa.feature.notification;

import com.ibm.epa.client.model.error.EpaException;

import java.util.List;

public interface NotificationSettings {
    List<String> getNotificationChannels() throws EpaException;

    void setNotificationChannel(String str) throws EpaException;
}
