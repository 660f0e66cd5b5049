/*
 * Supplies the Gson instance taken by the network factories in this package by calling
 * ProviderModule.provideGson on every get call, with no caching here. It fails with a
 * NullPointerException if the module returns null.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideGsonFactory implements Factory<Gson> {
  private final ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideGsonFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static CommunicationModule_ProviderModule_ProvideGsonFactory create(ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(ProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
