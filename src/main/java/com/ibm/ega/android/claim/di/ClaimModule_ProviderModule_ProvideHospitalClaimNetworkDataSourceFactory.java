/*
 * Supplies a HospitalClaimNetworkDataSource by handing a CommunicationProvider, a String and a
 * HospitalClaimConverter to the provideHospitalClaimNetworkDataSource method of a
 * ClaimModule.ProviderModule. The constructor or create keeps the module and three Provider
 * handles without resolving them. get resolves the three and calls the static helper. The helper
 * receives the String as serverUrl and refuses a null result.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.converter.HospitalClaimConverter;
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimNetworkDataSource;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The generated dagger factory. */
public final class ClaimModule_ProviderModule_ProvideHospitalClaimNetworkDataSourceFactory
    implements Factory<HospitalClaimNetworkDataSource> {
  private final ClaimModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * This handle supplies the only plain String dependency, and its value reaches the module as the
   * serverUrl argument, so the binding behind it decides which String the data source is built
   * with.
   */
  private final Provider<String> stringProvider;

  private final Provider<HospitalClaimConverter> hospitalClaimConverterProvider;

  public ClaimModule_ProviderModule_ProvideHospitalClaimNetworkDataSourceFactory(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> stringProvider,
      Provider<HospitalClaimConverter> hospitalClaimConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.stringProvider = stringProvider;
    this.hospitalClaimConverterProvider = hospitalClaimConverterProvider;
  }

  @Override
  public HospitalClaimNetworkDataSource get() {
    // The three providers are asked in argument order on every call, so each get builds from fresh
    // dependencies whenever those providers hand out new objects.
    return provideHospitalClaimNetworkDataSource(
        module, communicationProvider.get(), stringProvider.get(), hospitalClaimConverterProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideHospitalClaimNetworkDataSourceFactory create(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> stringProvider,
      Provider<HospitalClaimConverter> hospitalClaimConverterProvider) {
    return new ClaimModule_ProviderModule_ProvideHospitalClaimNetworkDataSourceFactory(
        module, communicationProvider, stringProvider, hospitalClaimConverterProvider);
  }

  public static HospitalClaimNetworkDataSource provideHospitalClaimNetworkDataSource(
      ClaimModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      String serverUrl,
      HospitalClaimConverter hospitalClaimConverter) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null data source never reaches the caller.
    return Preconditions.checkNotNullFromProvides(
        instance.provideHospitalClaimNetworkDataSource(
            communicationProvider, serverUrl, hospitalClaimConverter));
  }
}
