package com.ibm.epa.di.product;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope lets the generated component cache the dependency source once.
 */
@Singleton
@Component(
    modules = ProductModule.class
)
public interface ProductComponent {
  // Add additional methods for types to inject.
}
