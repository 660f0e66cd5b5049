/*
 * Provides a CertificateService for Dagger. ProviderModule.provideCertificateService derives it
 * from the CommunicationProvider.Configuration. The configuration is resolved from its provider
 * each time get() runs, so each service is derived from whatever configuration the provider
 * returns at that moment.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.models.meta.CertificateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideCertificateServiceFactory implements Factory<CertificateService> {
  /**
   * The module instance is fixed at construction, and the same object serves every get() call.
   */
  private final CommunicationModule.ProviderModule module;

  private final Provider<CommunicationProvider.Configuration> configurationProvider;

  public CommunicationModule_ProviderModule_ProvideCertificateServiceFactory(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CertificateService get() {
    return provideCertificateService(module, configurationProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideCertificateServiceFactory create(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return new CommunicationModule_ProviderModule_ProvideCertificateServiceFactory(module, configurationProvider);
  }

  public static CertificateService provideCertificateService(
      CommunicationModule.ProviderModule instance,
      CommunicationProvider.Configuration configuration) {
    // Rejects a null result with NullPointerException rather than handing it to dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideCertificateService(configuration));
  }
}
