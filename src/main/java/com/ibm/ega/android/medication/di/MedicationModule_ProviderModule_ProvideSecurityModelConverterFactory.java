/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey on demand. get() pulls a
 * CommunicationProvider from its Provider, passes it to the module's provideSecurityModelConverter
 * through the static proxy, and null-checks the result. Nothing is cached, so every get() repeats
 * both the lookup and the module call.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideSecurityModelConverterFactory
    implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  /**
   * Module instance whose provider method does the actual construction; it is kept for the
   * factory's whole lifetime.
   */
  private final MedicationModule.ProviderModule module;

  /**
   * Resolved in get() rather than in the constructor, so a CommunicationProvider is looked up only
   * when a converter is requested.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public MedicationModule_ProviderModule_ProvideSecurityModelConverterFactory(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideSecurityModelConverter(module, communicationProvider.get());
  }

  /**
   * Static creation path equivalent to the constructor; both only store the two references.
   */
  public static MedicationModule_ProviderModule_ProvideSecurityModelConverterFactory
      create(MedicationModule.ProviderModule module,
          Provider<CommunicationProvider> communicationProvider) {
    return new MedicationModule_ProviderModule_ProvideSecurityModelConverterFactory(module,
        communicationProvider);
  }

  /** Proxies {@link MedicationModule.ProviderModule#provideSecurityModelConverter}. */
  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null converter.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSecurityModelConverter(communicationProvider));
  }
}
