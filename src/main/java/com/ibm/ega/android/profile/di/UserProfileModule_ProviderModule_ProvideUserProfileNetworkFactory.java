/*
 * Builds the UserProfileNetworkDataSource through the ProviderModule from five inputs: a
 * CommunicationProvider, a profile URL string, a UserProfileConverter, a ConsentConverter and an
 * ExtendedCoreDataConverter. The factory stores one Provider per input. get resolves them in
 * declaration order and hands them to the static provideUserProfileNetwork, which null-checks what
 * the module returns. create takes the same parameters in the same order as the constructor.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileNetworkDataSource;
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter;
import com.ibm.ega.android.profile.model.converter.UserProfileConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideUserProfileNetworkFactory implements Factory<UserProfileNetworkDataSource> {
  private final UserProfileModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * This is the only String input here. Unlike the terms data source factory, there is no second
   * Provider<String> that could be mixed up with it in the constructor or in create.
   */
  private final Provider<String> profileUrlProvider;

  private final Provider<UserProfileConverter> userProfileConverterProvider;

  private final Provider<ConsentConverter> consentConverterProvider;

  private final Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider;

  public UserProfileModule_ProviderModule_ProvideUserProfileNetworkFactory(
      UserProfileModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> profileUrlProvider,
      Provider<UserProfileConverter> userProfileConverterProvider,
      Provider<ConsentConverter> consentConverterProvider,
      Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.profileUrlProvider = profileUrlProvider;
    this.userProfileConverterProvider = userProfileConverterProvider;
    this.consentConverterProvider = consentConverterProvider;
    this.extendedCoreDataConverterProvider = extendedCoreDataConverterProvider;
  }

  @Override
  public UserProfileNetworkDataSource get() {
    // Every provider is queried on each call, in argument order. An exception from any of them
    // stops the call before the later providers are asked and before the module runs.
    return provideUserProfileNetwork(module, communicationProvider.get(), profileUrlProvider.get(), userProfileConverterProvider.get(), consentConverterProvider.get(), extendedCoreDataConverterProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideUserProfileNetworkFactory create(
      UserProfileModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> profileUrlProvider,
      Provider<UserProfileConverter> userProfileConverterProvider,
      Provider<ConsentConverter> consentConverterProvider,
      Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider) {
    return new UserProfileModule_ProviderModule_ProvideUserProfileNetworkFactory(module, communicationProvider, profileUrlProvider, userProfileConverterProvider, consentConverterProvider, extendedCoreDataConverterProvider);
  }

  public static UserProfileNetworkDataSource provideUserProfileNetwork(
      UserProfileModule.ProviderModule module, CommunicationProvider communicationProvider,
      String profileUrl, UserProfileConverter userProfileConverter,
      ConsentConverter consentConverter, ExtendedCoreDataConverter extendedCoreDataConverter) {
    // The arguments must follow the module method's order. The three converter types differ, so
    // mixing them up fails to compile, and profileUrl is the only String.
    return Preconditions.checkNotNullFromProvides(module.provideUserProfileNetwork(communicationProvider, profileUrl, userProfileConverter, consentConverter, extendedCoreDataConverter));
  }
}
