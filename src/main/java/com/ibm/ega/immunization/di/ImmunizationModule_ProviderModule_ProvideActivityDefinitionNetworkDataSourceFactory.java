/*
 * Builds an ActivityDefinitionNetworkDataSource from four dependencies: a URL string, a
 * communication provider, a consent converter and an activity-definition converter. The factory
 * keeps the module and one provider per dependency. On each get() it resolves every provider and
 * passes the values to the module's provideActivityDefinitionNetworkDataSource. The static create
 * and provide methods let callers build the factory or call the module directly with ready values.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory implements Factory<ActivityDefinitionNetworkDataSource> {
  private final ImmunizationModule.ProviderModule module;

  private final Provider<String> urlProvider;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<ConsentConverter> consentConverterProvider;

  private final Provider<ActivityDefinitionPlainConverter> activityDefinitionConverterProvider;

  public ImmunizationModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory(
      ImmunizationModule.ProviderModule module,
      Provider<String> urlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<ConsentConverter> consentConverterProvider,
      Provider<ActivityDefinitionPlainConverter> activityDefinitionConverterProvider) {
    this.module = module;
    this.urlProvider = urlProvider;
    this.communicationProvider = communicationProvider;
    this.consentConverterProvider = consentConverterProvider;
    this.activityDefinitionConverterProvider = activityDefinitionConverterProvider;
  }

  @Override
  public ActivityDefinitionNetworkDataSource get() {
    // Every get() asks all four providers again, so an unscoped upstream provider yields new
    // dependencies and a new data source on each call. The argument order (url, communication,
    // consent, activity definition) must match the static method's parameters, because the two
    // String-free converters could not be swapped silently but the url position is fixed by type.
    return provideActivityDefinitionNetworkDataSource(module, urlProvider.get(), communicationProvider.get(), consentConverterProvider.get(), activityDefinitionConverterProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory create(
      ImmunizationModule.ProviderModule module,
      Provider<String> urlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<ConsentConverter> consentConverterProvider,
      Provider<ActivityDefinitionPlainConverter> activityDefinitionConverterProvider) {
    return new ImmunizationModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory(module, urlProvider, communicationProvider, consentConverterProvider, activityDefinitionConverterProvider);
  }

  /**
   * Takes already resolved values, so a caller holding concrete objects can skip the provider
   * indirection.
   */
  public static ActivityDefinitionNetworkDataSource provideActivityDefinitionNetworkDataSource(
      ImmunizationModule.ProviderModule instance,
      String url,
      CommunicationProvider communicationProvider,
      ConsentConverter consentConverter,
      ActivityDefinitionPlainConverter activityDefinitionConverter) {
    // A null return from the module raises a NullPointerException, so callers never receive a null
    // data source.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityDefinitionNetworkDataSource(url, communicationProvider, consentConverter, activityDefinitionConverter));
  }
}
