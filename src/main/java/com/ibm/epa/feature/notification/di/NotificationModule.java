/*
 * Declares a Dagger module with no bindings of its own that pulls in CoreModule and AppModule.
 */
package com.ibm.epa.feature.notification.di;

import com.ibm.epa.b.a.di.AppModule;
import com.ibm.epa.di.providers.CoreModule;

import dagger.Module;

@Module(includes = {CoreModule.class, AppModule.class})
public final class NotificationModule {
}
