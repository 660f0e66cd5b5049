/*
 * Dagger component, built from AppModule, whose single entry point yields a CodeValueLookup
 * facade.
 */
package com.ibm.epa.config.di;

import com.ibm.epa.document.store.CodeValueLookup;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {
    CodeValueLookup createFacade();
}
