package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.android.profile.data.repositories.terms.TermsNetworkDataSource;
import com.ibm.ega.android.profile.model.converter.TermConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds TermsNetworkDataSource from five inputs via ProviderModule. TermsNetworkDataSource then
 * feeds ProvideTermsRepositoryFactory.
 */
public final class UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory implements Factory<TermsNetworkDataSource> {
  private final UserProfileModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Both string dependencies have the type Provider<String>, so only their position tells them
   * apart. firstStringProvider always feeds the module's first string parameter.
   */
  private final Provider<String> firstStringProvider;

  private final Provider<String> secondStringProvider;

  private final Provider<ProfileProvider.Configuration> configurationProvider;

  private final Provider<TermConverter> converterProvider;

  public UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory(
      UserProfileModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> firstStringProvider, Provider<String> secondStringProvider,
      Provider<ProfileProvider.Configuration> configurationProvider,
      Provider<TermConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.firstStringProvider = firstStringProvider;
    this.secondStringProvider = secondStringProvider;
    this.configurationProvider = configurationProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public TermsNetworkDataSource get() {
    // Java evaluates arguments left to right, so the providers are asked in this order. If one
    // throws, the later ones are never called.
    return provideTermsNetworkDataSource(module, communicationProvider.get(), firstStringProvider.get(), secondStringProvider.get(), configurationProvider.get(), converterProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory create(
      UserProfileModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> firstStringProvider, Provider<String> secondStringProvider,
      Provider<ProfileProvider.Configuration> configurationProvider,
      Provider<TermConverter> converterProvider) {
    return new UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory(module, communicationProvider, firstStringProvider, secondStringProvider, configurationProvider, converterProvider);
  }

  public static TermsNetworkDataSource provideTermsNetworkDataSource(
      UserProfileModule.ProviderModule module, CommunicationProvider communicationProvider,
      String first, String second, ProfileProvider.Configuration configuration,
      TermConverter converter) {
    // first and second must stay in the module method's parameter order. Swapping them still
    // compiles but hands each value to the wrong parameter.
    return Preconditions.checkNotNullFromProvides(module.provideTermsNetworkDataSource(communicationProvider, first, second, configuration, converter));
  }
}
