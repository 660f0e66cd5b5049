/*
 * Exposes the notification channel repository built from NotificationModule, one instance per
 * component.
 */
package com.ibm.epa.feature.notification.di;

import com.ibm.epa.client.model.notification.NotificationChannelRepository;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NotificationModule.class})
public interface NotificationComponent {
    NotificationChannelRepository getRepository();
}
