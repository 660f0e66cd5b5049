/*
 * Builds a TermsNetworkDataSource by handing the ProviderModule a communication provider, two URL
 * strings, a profile configuration and a term converter. The factory holds one Provider per
 * dependency. get resolves all five in declaration order and forwards them, with the module, to
 * the static provideTermsNetworkDataSource, which rejects a null result. create is an alternative
 * to the constructor and takes the same parameters in the same order.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.android.profile.data.repositories.terms.TermsNetworkDataSource;
import com.ibm.ega.android.profile.model.converter.TermConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory implements Factory<TermsNetworkDataSource> {
  private final UserProfileModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Both string dependencies have the type Provider<String>, so only their position tells them
   * apart. staticContentUrlProvider always feeds the module's first string parameter.
   */
  private final Provider<String> staticContentUrlProvider;

  private final Provider<String> staticWebContentUrlProvider;

  private final Provider<ProfileProvider.Configuration> configurationProvider;

  private final Provider<TermConverter> converterProvider;

  /**
   * The constructor only stores the providers and calls none of them, so creating this factory
   * resolves no dependency until the first get.
   */
  public UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory(
      UserProfileModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> staticContentUrlProvider, Provider<String> staticWebContentUrlProvider,
      Provider<ProfileProvider.Configuration> configurationProvider,
      Provider<TermConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.staticContentUrlProvider = staticContentUrlProvider;
    this.staticWebContentUrlProvider = staticWebContentUrlProvider;
    this.configurationProvider = configurationProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public TermsNetworkDataSource get() {
    // Every provider is asked again on each call, so whether two get calls share a
    // CommunicationProvider, configuration or converter depends on those providers, not on this
    // factory. Java evaluates arguments left to right, so staticContentUrlProvider is asked before
    // staticWebContentUrlProvider.
    return provideTermsNetworkDataSource(module, communicationProvider.get(), staticContentUrlProvider.get(), staticWebContentUrlProvider.get(), configurationProvider.get(), converterProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory create(
      UserProfileModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> staticContentUrlProvider, Provider<String> staticWebContentUrlProvider,
      Provider<ProfileProvider.Configuration> configurationProvider,
      Provider<TermConverter> converterProvider) {
    return new UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory(module, communicationProvider, staticContentUrlProvider, staticWebContentUrlProvider, configurationProvider, converterProvider);
  }

  /**
   * This method is static, so a caller that already holds resolved values can build the data
   * source without Provider wrappers. The module's result is null-checked before it is returned.
   */
  public static TermsNetworkDataSource provideTermsNetworkDataSource(
      UserProfileModule.ProviderModule module, CommunicationProvider communicationProvider,
      String staticContentUrl, String staticWebContentUrl, ProfileProvider.Configuration configuration,
      TermConverter converter) {
    // staticContentUrl and staticWebContentUrl must stay in the module method's parameter order. Swapping them still
    // compiles but hands each value to the wrong parameter.
    return Preconditions.checkNotNullFromProvides(module.provideTermsNetworkDataSource(communicationProvider, staticContentUrl, staticWebContentUrl, configuration, converter));
  }
}
