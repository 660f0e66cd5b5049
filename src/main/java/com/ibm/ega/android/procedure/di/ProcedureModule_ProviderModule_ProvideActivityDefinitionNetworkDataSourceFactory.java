/*
 * Builds an ActivityDefinitionNetworkDataSource from four injected inputs: a base URL string, a
 * CommunicationProvider, a ConsentConverter and an ActivityDefinitionPlainConverter. get()
 * resolves all four providers and passes them, with the module, to a static helper that calls the
 * module method and rejects null. The repository factory takes its data source through a provider
 * of this same type.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory implements Factory<ActivityDefinitionNetworkDataSource> {
  private final ProcedureModule.ProviderModule module;

  /**
   * This is an unqualified Provider<String>, so the string that arrives here depends on the
   * component's binding. The factory passes it unchanged as the first module argument.
   */
  private final Provider<String> baseUrl;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<ConsentConverter> consentConverter;

  private final Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverter;

  /**
   * Only stores the providers without calling them, so no dependency is built until get().
   */
  public ProcedureModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory(
      ProcedureModule.ProviderModule module, Provider<String> baseUrl,
      Provider<CommunicationProvider> communicationProvider, Provider<ConsentConverter> consentConverter,
      Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverter) {
    this.module = module;
    this.baseUrl = baseUrl;
    this.communicationProvider = communicationProvider;
    this.consentConverter = consentConverter;
    this.activityDefinitionPlainConverter = activityDefinitionPlainConverter;
  }

  @Override
  public ActivityDefinitionNetworkDataSource get() {
    // Java evaluates arguments left to right, so baseUrl is resolved first and
    // activityDefinitionPlainConverter last. An exception from any provider stops the call before
    // the module method runs.
    return provideActivityDefinitionNetworkDataSource(module, baseUrl.get(), communicationProvider.get(), consentConverter.get(), activityDefinitionPlainConverter.get());
  }

  /**
   * Static construction route that does the same as calling the constructor.
   */
  public static ProcedureModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory create(
      ProcedureModule.ProviderModule module, Provider<String> baseUrl,
      Provider<CommunicationProvider> communicationProvider, Provider<ConsentConverter> consentConverter,
      Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverter) {
    return new ProcedureModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory(module, baseUrl, communicationProvider, consentConverter, activityDefinitionPlainConverter);
  }

  /**
   * Lets a caller that already holds resolved values build the data source without a factory
   * instance.
   */
  public static ActivityDefinitionNetworkDataSource provideActivityDefinitionNetworkDataSource(
      ProcedureModule.ProviderModule instance, String baseUrl, CommunicationProvider communicationProvider,
      ConsentConverter consentConverter,
      ActivityDefinitionPlainConverter activityDefinitionPlainConverter) {
    // NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityDefinitionNetworkDataSource(baseUrl, communicationProvider, consentConverter, activityDefinitionPlainConverter));
  }
}
