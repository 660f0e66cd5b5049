/*
 * Obtains an AbdaMedicationNetworkDataSource from
 * MedicationModule.ProviderModule.provideAbdaMedicationNetworkDataSource(). That method is fed a
 * CommunicationProvider and a string, each taken from its own provider when get() runs. The module
 * instance is fixed at construction, while the two dependencies are looked up anew on each call. A
 * null result is rejected with NullPointerException on both the get() path and the static provide
 * path.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideAbdaMedicationNetworkDataSourceFactory implements Factory<AbdaMedicationNetworkDataSource> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Supplies the string for the module method's url parameter; it is resolved only inside get().
   */
  private final Provider<String> url;

  public MedicationModule_ProviderModule_ProvideAbdaMedicationNetworkDataSourceFactory(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> url) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.url = url;
  }

  @Override
  public AbdaMedicationNetworkDataSource get() {
    // communicationProvider is resolved before url, matching argument order. The module method's
    // return value is then checked for null.
    return Preconditions.checkNotNull(
        module.provideAbdaMedicationNetworkDataSource(communicationProvider.get(), url.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MedicationModule_ProviderModule_ProvideAbdaMedicationNetworkDataSourceFactory create(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> url) {
    return new MedicationModule_ProviderModule_ProvideAbdaMedicationNetworkDataSourceFactory(module, communicationProvider, url);
  }

  /**
   * Proxies {@link MedicationModule.ProviderModule#provideAbdaMedicationNetworkDataSource(CommunicationProvider, String)}.
   */
  public static AbdaMedicationNetworkDataSource provideAbdaMedicationNetworkDataSource(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider, String url) {
    // Callers supply the dependencies directly here; the null check still applies.
    return Preconditions.checkNotNullFromProvides(instance.provideAbdaMedicationNetworkDataSource(communicationProvider, url));
  }
}
