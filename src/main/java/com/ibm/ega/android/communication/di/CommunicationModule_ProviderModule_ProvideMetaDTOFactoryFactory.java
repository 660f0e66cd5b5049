/*
 * Supplies the MetaDTOFactory by calling ProviderModule.provideMetaDTOFactory. That method takes
 * no arguments, so this factory needs no providers of its own.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.factory.MetaDTOFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideMetaDTOFactoryFactory implements Factory<MetaDTOFactory> {
  private final ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideMetaDTOFactoryFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public MetaDTOFactory get() {
    return provideMetaDTOFactory(module);
  }

  public static CommunicationModule_ProviderModule_ProvideMetaDTOFactoryFactory create(
      ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideMetaDTOFactoryFactory(module);
  }

  public static MetaDTOFactory provideMetaDTOFactory(ProviderModule instance) {
    // The module is called again on each get. A null result makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMetaDTOFactory());
  }
}
