/*
 * Supplies a DataPoolSubscriptionConverter that the ProviderModule creates from a
 * CommunicationProvider. The constructor and create only store the module and the Provider. get()
 * fetches the CommunicationProvider and passes it to the static
 * provideDataPoolSubscriptionConverter, which calls the module and turns a null result into a
 * NullPointerException.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.datatransfer.models.converter.DataPoolSubscriptionConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionConverterFactory implements Factory<DataPoolSubscriptionConverter> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionConverterFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public DataPoolSubscriptionConverter get() {
    // A fresh CommunicationProvider lookup happens on every call, so a Provider that creates
    // instances yields a different one each time.
    return provideDataPoolSubscriptionConverter(module, communicationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionConverterFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionConverterFactory(module, communicationProvider);
  }

  public static DataPoolSubscriptionConverter provideDataPoolSubscriptionConverter(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataPoolSubscriptionConverter(communicationProvider));
  }
}
