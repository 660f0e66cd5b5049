package com.ibm.epa.feature.notification.di;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NotificationModule.class})
public interface NotificationComponent2 {
}
