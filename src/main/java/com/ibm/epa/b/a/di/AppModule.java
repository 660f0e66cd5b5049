/*
 * Dagger module that pulls in EventModule and CoreModule and holds the authenticator instance
 * cached by ProvideMainServiceFactory.
 */
package com.ibm.epa.b.a.di;

import com.ibm.epa.auth.AuthenticationWithRelogin;
import com.ibm.epa.di.providers.CoreModule;
import com.ibm.epa.events.di.EventModule;

import dagger.Module;

@Module(includes = {
        EventModule.class,
        CoreModule.class
})
public final class AppModule {
    public AuthenticationWithRelogin service;
}
