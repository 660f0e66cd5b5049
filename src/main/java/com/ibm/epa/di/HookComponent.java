/*
 * Dagger singleton component, built from HookModule and its included modules, that exposes the
 * Configuration binding.
 */
package com.ibm.epa.di;

import com.ibm.epa.client.model.configuration.Configuration;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = HookModule.class)
public interface HookComponent {
    Configuration getConfiguration();
}
