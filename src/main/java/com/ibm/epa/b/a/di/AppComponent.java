/*
 * Singleton-scoped Dagger component root whose graph is described by AppModule.
 */
package com.ibm.epa.b.a.di;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = AppModule.class)
@Singleton
public interface AppComponent {

}
