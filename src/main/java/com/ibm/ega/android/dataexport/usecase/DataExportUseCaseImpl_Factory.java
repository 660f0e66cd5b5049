/*
 * Builds a new DataExportUseCaseImpl around the Gson from its provider on every get, so any
 * sharing comes from how that Gson provider is scoped.
 */
package com.ibm.ega.android.dataexport.usecase;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataExportUseCaseImpl_Factory implements Factory<DataExportUseCaseImpl> {
  private final Provider<Gson> gsonProvider;

  public DataExportUseCaseImpl_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DataExportUseCaseImpl get() {
    return newInstance(gsonProvider.get());
  }

  public static DataExportUseCaseImpl_Factory create(Provider<Gson> gsonProvider) {
    return new DataExportUseCaseImpl_Factory(gsonProvider);
  }

  /**
   * Static path for callers that already hold a Gson, bypassing the provider.
   */
  public static DataExportUseCaseImpl newInstance(Gson gson) {
    return new DataExportUseCaseImpl(gson);
  }
}
