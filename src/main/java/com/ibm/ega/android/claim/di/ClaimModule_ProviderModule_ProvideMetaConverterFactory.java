/*
 * Supplies a ModelConverter from MetaDTO to Meta by passing a CommunicationProvider to the
 * provideMetaConverter method of a ClaimModule.ProviderModule. The CommunicationProvider is
 * fetched from its Provider on each get. The static helper can also be called directly with a
 * ready CommunicationProvider, and it rejects a null converter.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The generated dagger factory. */
public final class ClaimModule_ProviderModule_ProvideMetaConverterFactory
    implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final ClaimModule.ProviderModule module;

  /**
   * It is held as a Provider rather than an instance, so the CommunicationProvider is not obtained
   * until get is called.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public ClaimModule_ProviderModule_ProvideMetaConverterFactory(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideMetaConverter(module, communicationProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideMetaConverterFactory create(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new ClaimModule_ProviderModule_ProvideMetaConverterFactory(
        module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(
      ClaimModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so the
    // caller gets a converter or an exception.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMetaConverter(communicationProvider));
  }
}
