/*
 * Supplies a DentalClaimNetworkDataSource for Dagger from a CommunicationProvider, a claim URL
 * string and a DentalClaimConverter. get resolves those three providers and passes them with the
 * held module to the static provider method, which calls the module and null-checks the result.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.converter.DentalClaimConverter;
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimNetworkDataSource;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClaimModule_ProviderModule_ProvideDentalClaimNetworkDataSourceFactory implements Factory<DentalClaimNetworkDataSource> {
  private final ClaimModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProviderProvider;

  /**
   * A plain Provider<String>, so the URL is set by which String binding the component supplies.
   */
  private final Provider<String> claimUrlProvider;

  private final Provider<DentalClaimConverter> dentalClaimConverterProvider;

  public ClaimModule_ProviderModule_ProvideDentalClaimNetworkDataSourceFactory(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProviderProvider,
      Provider<String> claimUrlProvider,
      Provider<DentalClaimConverter> dentalClaimConverterProvider) {
    this.module = module;
    this.communicationProviderProvider = communicationProviderProvider;
    this.claimUrlProvider = claimUrlProvider;
    this.dentalClaimConverterProvider = dentalClaimConverterProvider;
  }

  @Override
  public DentalClaimNetworkDataSource get() {
    // All three providers are asked again on every call, in argument order: communication
    // provider, claim URL, then converter.
    return provideDentalClaimNetworkDataSource(module, communicationProviderProvider.get(), claimUrlProvider.get(), dentalClaimConverterProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideDentalClaimNetworkDataSourceFactory create(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProviderProvider,
      Provider<String> claimUrlProvider,
      Provider<DentalClaimConverter> dentalClaimConverterProvider) {
    return new ClaimModule_ProviderModule_ProvideDentalClaimNetworkDataSourceFactory(module, communicationProviderProvider, claimUrlProvider, dentalClaimConverterProvider);
  }

  public static DentalClaimNetworkDataSource provideDentalClaimNetworkDataSource(
      ClaimModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String claimUrl, DentalClaimConverter dentalClaimConverter) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException instead
    // of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideDentalClaimNetworkDataSource(communicationProvider, claimUrl, dentalClaimConverter));
  }
}
