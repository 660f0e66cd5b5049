/*
 * Supplies an AmbulantDiagnosesNetworkDataSource for Dagger from a CommunicationProvider, a claim
 * URL string and an AmbulantDiagnosesConverter. get resolves the three providers and hands them
 * with the held module to the static provider method, which calls the module and null-checks its
 * result. The data source takes the same claim URL string binding as the claim data sources, with
 * only the converter different.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.converter.AmbulantDiagnosesConverter;
import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesNetworkDataSource;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClaimModule_ProviderModule_ProvideAmbulantDiagnosesNetworkDataSourceFactory implements Factory<AmbulantDiagnosesNetworkDataSource> {
  private final ClaimModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProviderProvider;

  /**
   * Any Provider<String> fits here, so the URL this data source uses is fixed by which String
   * binding the component passes in.
   */
  private final Provider<String> claimUrlProvider;

  private final Provider<AmbulantDiagnosesConverter> ambulantDiagnosesConverterProvider;

  public ClaimModule_ProviderModule_ProvideAmbulantDiagnosesNetworkDataSourceFactory(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProviderProvider,
      Provider<String> claimUrlProvider,
      Provider<AmbulantDiagnosesConverter> ambulantDiagnosesConverterProvider) {
    this.module = module;
    this.communicationProviderProvider = communicationProviderProvider;
    this.claimUrlProvider = claimUrlProvider;
    this.ambulantDiagnosesConverterProvider = ambulantDiagnosesConverterProvider;
  }

  @Override
  public AmbulantDiagnosesNetworkDataSource get() {
    // Each call resolves all three providers again, in the order communication provider, claim
    // URL, converter.
    return provideAmbulantDiagnosesNetworkDataSource(module, communicationProviderProvider.get(), claimUrlProvider.get(), ambulantDiagnosesConverterProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideAmbulantDiagnosesNetworkDataSourceFactory create(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProviderProvider,
      Provider<String> claimUrlProvider,
      Provider<AmbulantDiagnosesConverter> ambulantDiagnosesConverterProvider) {
    return new ClaimModule_ProviderModule_ProvideAmbulantDiagnosesNetworkDataSourceFactory(module, communicationProviderProvider, claimUrlProvider, ambulantDiagnosesConverterProvider);
  }

  public static AmbulantDiagnosesNetworkDataSource provideAmbulantDiagnosesNetworkDataSource(
      ClaimModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String claimUrl, AmbulantDiagnosesConverter ambulantDiagnosesConverter) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never see a null data source.
    return Preconditions.checkNotNullFromProvides(instance.provideAmbulantDiagnosesNetworkDataSource(communicationProvider, claimUrl, ambulantDiagnosesConverter));
  }
}
