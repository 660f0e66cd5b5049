/*
 * Empty Dagger module that only pulls AppModule and CoreModule into the graph.
 */
package com.ibm.epa.events.di;

import com.ibm.epa.b.a.di.AppModule;
import com.ibm.epa.di.providers.CoreModule;

import dagger.Module;

@Module(
  includes = {AppModule.class, CoreModule.class}
)
public final class EventModule {
}
