/*
 * Produces a Gson by calling provideGson on the held ProviderModule each time get runs, and keeps
 * no cached value of its own.
 */
package com.ibm.ega.android.dataexport.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataExportModule_ProviderModule_ProvideGsonFactory implements Factory<Gson> {
  private final DataExportModule.ProviderModule module;

  public DataExportModule_ProviderModule_ProvideGsonFactory(DataExportModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static DataExportModule_ProviderModule_ProvideGsonFactory create(
      DataExportModule.ProviderModule module) {
    return new DataExportModule_ProviderModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(DataExportModule.ProviderModule instance) {
    // Fails with a NullPointerException when the module returns null, so callers never receive a
    // null Gson.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
