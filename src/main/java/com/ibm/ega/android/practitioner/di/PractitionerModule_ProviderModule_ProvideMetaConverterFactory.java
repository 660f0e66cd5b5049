/*
 * Provides a ModelConverter from MetaDTO to Meta by resolving the CommunicationProvider and asking
 * ProviderModule.provideMetaConverter for the converter. The factory keeps only the module and the
 * provider, so each get() resolves the CommunicationProvider and calls the module again. A null
 * converter is rejected with an exception.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final ProviderModule providerModule;

  /**
   * Sole input to the module method; it is resolved lazily, so building this factory does not
   * require a CommunicationProvider to exist yet.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public PractitionerModule_ProviderModule_ProvideMetaConverterFactory(
      ProviderModule providerModule, Provider<CommunicationProvider> communicationProvider) {
    this.providerModule = providerModule;
    this.communicationProvider = communicationProvider;
  }

  /**
   * The declared result keeps both type arguments, MetaDTO as input and Meta as output, so it fits
   * only where exactly that converter type is requested.
   */
  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideMetaConverter(providerModule, communicationProvider.get());
  }

  public static PractitionerModule_ProviderModule_ProvideMetaConverterFactory create(ProviderModule providerModule,
      Provider<CommunicationProvider> communicationProvider) {
    return new PractitionerModule_ProviderModule_ProvideMetaConverterFactory(providerModule, communicationProvider);
  }

  /** Proxies {@link ProviderModule#provideMetaConverter(CommunicationProvider)}. */
  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // Returns the module's converter unchanged when it is non-null and throws NullPointerException
    // when it is null.
    return Preconditions.checkNotNullFromProvides(instance.provideMetaConverter(communicationProvider));
  }
}
