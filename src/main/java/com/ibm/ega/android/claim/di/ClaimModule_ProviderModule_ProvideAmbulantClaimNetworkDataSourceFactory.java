/*
 * Supplies an AmbulantClaimNetworkDataSource for Dagger by resolving a CommunicationProvider, a
 * claim URL string and an AmbulantClaimConverter, and passing them to the held module's provider
 * method. get does the lookups; the static provideAmbulantClaimNetworkDataSource does the call and
 * the null check, and can be used directly when the three values are already at hand.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.converter.AmbulantClaimConverter;
import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimNetworkDataSource;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClaimModule_ProviderModule_ProvideAmbulantClaimNetworkDataSourceFactory implements Factory<AmbulantClaimNetworkDataSource> {
  private final ClaimModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProviderProvider;

  /**
   * Typed as a plain Provider<String>, so the claim URL used is whichever String binding the
   * component wires in here.
   */
  private final Provider<String> claimUrlProvider;

  private final Provider<AmbulantClaimConverter> ambulantClaimConverterProvider;

  public ClaimModule_ProviderModule_ProvideAmbulantClaimNetworkDataSourceFactory(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProviderProvider,
      Provider<String> claimUrlProvider,
      Provider<AmbulantClaimConverter> ambulantClaimConverterProvider) {
    this.module = module;
    this.communicationProviderProvider = communicationProviderProvider;
    this.claimUrlProvider = claimUrlProvider;
    this.ambulantClaimConverterProvider = ambulantClaimConverterProvider;
  }

  @Override
  public AmbulantClaimNetworkDataSource get() {
    // Calls each of the three providers on every invocation, in argument order: communication
    // provider, claim URL, then converter.
    return provideAmbulantClaimNetworkDataSource(module, communicationProviderProvider.get(), claimUrlProvider.get(), ambulantClaimConverterProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideAmbulantClaimNetworkDataSourceFactory create(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProviderProvider,
      Provider<String> claimUrlProvider,
      Provider<AmbulantClaimConverter> ambulantClaimConverterProvider) {
    return new ClaimModule_ProviderModule_ProvideAmbulantClaimNetworkDataSourceFactory(module, communicationProviderProvider, claimUrlProvider, ambulantClaimConverterProvider);
  }

  public static AmbulantClaimNetworkDataSource provideAmbulantClaimNetworkDataSource(
      ClaimModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String claimUrl, AmbulantClaimConverter ambulantClaimConverter) {
    // A null return from the module method makes checkNotNullFromProvides throw a
    // NullPointerException instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideAmbulantClaimNetworkDataSource(communicationProvider, claimUrl, ambulantClaimConverter));
  }
}
