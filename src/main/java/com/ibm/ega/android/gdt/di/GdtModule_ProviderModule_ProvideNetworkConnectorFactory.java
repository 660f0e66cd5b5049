/*
 * Supplies an EgaNetworkConnector for injection: get() fetches a CommunicationProvider and hands
 * it to the module's provideNetworkConnector. No instance is kept, so each get() produces whatever
 * the module returns on that call.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvideNetworkConnectorFactory implements Factory<EgaNetworkConnector> {
  private final GdtModule.ProviderModule module;

  // Queried once per get() call, never at construction.
  private final Provider<CommunicationProvider> communicationProvider;

  public GdtModule_ProviderModule_ProvideNetworkConnectorFactory(GdtModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaNetworkConnector get() {
    return provideNetworkConnector(module, communicationProvider.get());
  }

  // Equivalent to the constructor; it only stores the module and the provider.
  public static GdtModule_ProviderModule_ProvideNetworkConnectorFactory create(
      GdtModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new GdtModule_ProviderModule_ProvideNetworkConnectorFactory(module, communicationProvider);
  }

  // Guards the module's result with checkNotNullFromProvides, which throws a NullPointerException
  // on null.
  public static EgaNetworkConnector provideNetworkConnector(GdtModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConnector(communicationProvider));
  }
}
