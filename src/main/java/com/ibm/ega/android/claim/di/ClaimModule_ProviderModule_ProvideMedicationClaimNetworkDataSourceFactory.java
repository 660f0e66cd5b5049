/*
 * Supplies a MedicationClaimNetworkDataSource built by the provideMedicationClaimNetworkDataSource
 * method of a ClaimModule.ProviderModule from a CommunicationProvider, a String and a
 * MedicationClaimConverter. Construction, directly or through create, only stores the module and
 * three Provider handles, so no dependency is resolved until get runs. get then fetches the three
 * values and delegates to the static helper. The helper passes the String on as serverUrl and
 * throws if the module yields null.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimNetworkDataSource;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.MedicationClaimConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The generated dagger factory. */
public final class ClaimModule_ProviderModule_ProvideMedicationClaimNetworkDataSourceFactory
    implements Factory<MedicationClaimNetworkDataSource> {
  private final ClaimModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Its value is delivered to the module as serverUrl, so a different String binding changes what
   * the data source is built with.
   */
  private final Provider<String> stringProvider;

  private final Provider<MedicationClaimConverter> medicationClaimConverterProvider;

  public ClaimModule_ProviderModule_ProvideMedicationClaimNetworkDataSourceFactory(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> stringProvider,
      Provider<MedicationClaimConverter> medicationClaimConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.stringProvider = stringProvider;
    this.medicationClaimConverterProvider = medicationClaimConverterProvider;
  }

  @Override
  public MedicationClaimNetworkDataSource get() {
    // Resolution happens in argument order on every call: the communication provider, then the
    // String, then the converter.
    return provideMedicationClaimNetworkDataSource(
        module, communicationProvider.get(), stringProvider.get(), medicationClaimConverterProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideMedicationClaimNetworkDataSourceFactory create(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> stringProvider,
      Provider<MedicationClaimConverter> medicationClaimConverterProvider) {
    return new ClaimModule_ProviderModule_ProvideMedicationClaimNetworkDataSourceFactory(
        module, communicationProvider, stringProvider, medicationClaimConverterProvider);
  }

  public static MedicationClaimNetworkDataSource provideMedicationClaimNetworkDataSource(
      ClaimModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      String serverUrl,
      MedicationClaimConverter medicationClaimConverter) {
    // A null from the module becomes a NullPointerException, so callers can rely on getting a
    // non-null data source.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMedicationClaimNetworkDataSource(
            communicationProvider, serverUrl, medicationClaimConverter));
  }
}
