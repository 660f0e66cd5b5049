/*
 * Produces the PractitionerNetworkDatasourceTransformer by passing the CommunicationProvider and
 * the PractitionerConverter from their providers to
 * ProviderModule.providePractitionerNetworkDatasourceTransformer. Its output is the type that the
 * network data source factory in this package expects as its third dependency. Each get() resolves
 * both providers and calls the module again, and a null transformer raises an exception.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDatasourceTransformer;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvidePractitionerNetworkDatasourceTransformerFactory implements Factory<PractitionerNetworkDatasourceTransformer> {
  private final ProviderModule providerModule;

  /**
   * First module argument, resolved before the converter on every get().
   */
  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Converter forwarded as the second argument, and it is requested only after the
   * CommunicationProvider has been obtained.
   */
  private final Provider<PractitionerConverter> practitionerConverter;

  public PractitionerModule_ProviderModule_ProvidePractitionerNetworkDatasourceTransformerFactory(
      ProviderModule providerModule, Provider<CommunicationProvider> communicationProvider,
      Provider<PractitionerConverter> practitionerConverter) {
    this.providerModule = providerModule;
    this.communicationProvider = communicationProvider;
    this.practitionerConverter = practitionerConverter;
  }

  /**
   * Because nothing is cached, every invocation repeats both lookups and the module call.
   */
  @Override
  public PractitionerNetworkDatasourceTransformer get() {
    // Evaluation order is communicationProvider and then practitionerConverter, so if the first
    // lookup throws, the converter is never requested and the module is not called.
    return providePractitionerNetworkDatasourceTransformer(providerModule,
        communicationProvider.get(), practitionerConverter.get());
  }

  public static PractitionerModule_ProviderModule_ProvidePractitionerNetworkDatasourceTransformerFactory create(
      ProviderModule providerModule, Provider<CommunicationProvider> communicationProvider,
      Provider<PractitionerConverter> practitionerConverter) {
    return new PractitionerModule_ProviderModule_ProvidePractitionerNetworkDatasourceTransformerFactory(
        providerModule, communicationProvider, practitionerConverter);
  }

  /** Proxies {@link ProviderModule#providePractitionerNetworkDatasourceTransformer(CommunicationProvider, PractitionerConverter)}. */
  public static PractitionerNetworkDatasourceTransformer providePractitionerNetworkDatasourceTransformer(
      ProviderModule instance, CommunicationProvider communicationProvider,
      PractitionerConverter practitionerConverter) {
    // Dagger's check passes a non-null transformer through unchanged and throws
    // NullPointerException for a null one.
    return Preconditions.checkNotNullFromProvides(instance.providePractitionerNetworkDatasourceTransformer(communicationProvider, practitionerConverter));
  }
}
