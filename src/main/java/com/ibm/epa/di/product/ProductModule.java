/*
 * Dagger module with no bindings of its own; it only includes CoreModule.
 */
package com.ibm.epa.di.product;

import com.ibm.epa.di.providers.CoreModule;

import dagger.Module;

@Module(
    includes = CoreModule.class
)
public final class ProductModule {
}
