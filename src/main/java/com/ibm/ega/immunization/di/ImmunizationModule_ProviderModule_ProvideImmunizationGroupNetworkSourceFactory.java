/*
 * Builds an ImmunizationGroupNetworkDataSource from a communication provider, a URL, a group-code
 * transformer and an error-message converter. The factory stores the module and one provider per
 * dependency. On every get() it resolves them in that order and passes the values to the module's
 * provideImmunizationGroupNetworkSource. The error-message converter it consumes is the same type
 * that the error-message converter factory produces.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.items.ErrorMessage;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupCodeDataSourceTransformer;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideImmunizationGroupNetworkSourceFactory implements Factory<ImmunizationGroupNetworkDataSource> {
  private final ImmunizationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> urlProvider;

  private final Provider<ImmunizationGroupCodeDataSourceTransformer> groupCodeTransformerProvider;

  /**
   * Provides the DTO-to-ErrorMessage converter that the data source uses on failed responses.
   */
  private final Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider;

  public ImmunizationModule_ProviderModule_ProvideImmunizationGroupNetworkSourceFactory(
      ImmunizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> urlProvider,
      Provider<ImmunizationGroupCodeDataSourceTransformer> groupCodeTransformerProvider,
      Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.urlProvider = urlProvider;
    this.groupCodeTransformerProvider = groupCodeTransformerProvider;
    this.errorMessageConverterProvider = errorMessageConverterProvider;
  }

  @Override
  public ImmunizationGroupNetworkDataSource get() {
    // All four dependencies are resolved on every call, so without upstream scoping each data
    // source gets its own transformer and converter. The order here must match
    // provideImmunizationGroupNetworkSource, where the communication provider comes before the
    // URL, unlike the activity-definition data source factory.
    return provideImmunizationGroupNetworkSource(module, communicationProvider.get(), urlProvider.get(), groupCodeTransformerProvider.get(), errorMessageConverterProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideImmunizationGroupNetworkSourceFactory create(
      ImmunizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> urlProvider,
      Provider<ImmunizationGroupCodeDataSourceTransformer> groupCodeTransformerProvider,
      Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider) {
    return new ImmunizationModule_ProviderModule_ProvideImmunizationGroupNetworkSourceFactory(module, communicationProvider, urlProvider, groupCodeTransformerProvider, errorMessageConverterProvider);
  }

  /**
   * Static path that takes resolved values, so tests or other wiring can skip providers.
   */
  public static ImmunizationGroupNetworkDataSource provideImmunizationGroupNetworkSource(
      ImmunizationModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      String url,
      ImmunizationGroupCodeDataSourceTransformer transformer,
      ModelConverter<ErrorMessageDTO, ErrorMessage> errorMessageConverter) {
    // A null data source from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideImmunizationGroupNetworkSource(communicationProvider, url, transformer, errorMessageConverter));
  }
}
