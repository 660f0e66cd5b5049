/*
 * Empty Dagger module whose only role is to include CoreModule's bindings.
 */
package com.ibm.epa.config.di;

import com.ibm.epa.di.providers.CoreModule;

import dagger.Module;

@Module(includes = CoreModule.class)
public final class AppModule {
}
