/*
 * Builds the procedure network data source on demand by pulling six dependencies from their
 * providers and handing them, together with the module instance, to the module's provider method.
 * The constructor and create only store the providers, and get resolves them when it is called.
 * The static provide method does the actual delegation and rejects a null result. Callers that
 * already hold resolved values can use that static method directly and skip the providers.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.procedure.converter.CheckupStatusRequestConverter;
import com.ibm.ega.android.procedure.converter.CheckupStatusResponseConverter;
import com.ibm.ega.android.procedure.converter.ProcedureConverter;
import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProcedureModule_ProviderModule_ProvideProcedureNetworkDataSourceFactory implements Factory<ProcedureNetworkDataSource> {
  /**
   * Module whose provideProcedureNetworkDataSource method does the real construction; it is reused
   * on every get call.
   */
  private final ProcedureModule.ProviderModule module;

  /**
   * Supplies the base URL string, which is not resolved until get runs.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<ProcedureConverter> procedureConverterProvider;

  private final Provider<CheckupStatusResponseConverter> checkupStatusResponseConverterProvider;

  private final Provider<CheckupStatusRequestConverter> checkupStatusRequestConverterProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Only stores the seven references and queries no provider, so building the factory has no side
   * effects and cannot fail on a dependency that will not resolve.
   */
  public ProcedureModule_ProviderModule_ProvideProcedureNetworkDataSourceFactory(
      ProcedureModule.ProviderModule module, Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<ProcedureConverter> procedureConverterProvider,
      Provider<CheckupStatusResponseConverter> checkupStatusResponseConverterProvider,
      Provider<CheckupStatusRequestConverter> checkupStatusRequestConverterProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.communicationProvider = communicationProvider;
    this.procedureConverterProvider = procedureConverterProvider;
    this.checkupStatusResponseConverterProvider = checkupStatusResponseConverterProvider;
    this.checkupStatusRequestConverterProvider = checkupStatusRequestConverterProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ProcedureNetworkDataSource get() {
    // Every provider is queried anew on each call, left to right starting with the base URL.
    // Whether the data source or its parts are shared therefore depends on how those providers are
    // scoped.
    return provideProcedureNetworkDataSource(module, baseUrlProvider.get(), communicationProvider.get(), procedureConverterProvider.get(), checkupStatusResponseConverterProvider.get(), checkupStatusRequestConverterProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Static entry point that is equivalent to calling the constructor with the same arguments.
   */
  public static ProcedureModule_ProviderModule_ProvideProcedureNetworkDataSourceFactory create(
      ProcedureModule.ProviderModule module, Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<ProcedureConverter> procedureConverterProvider,
      Provider<CheckupStatusResponseConverter> checkupStatusResponseConverterProvider,
      Provider<CheckupStatusRequestConverter> checkupStatusRequestConverterProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ProcedureModule_ProviderModule_ProvideProcedureNetworkDataSourceFactory(module, baseUrlProvider, communicationProvider, procedureConverterProvider, checkupStatusResponseConverterProvider, checkupStatusRequestConverterProvider, okHttpClientProvider);
  }

  public static ProcedureNetworkDataSource provideProcedureNetworkDataSource(
      ProcedureModule.ProviderModule instance, String baseUrl,
      CommunicationProvider communicationProvider, ProcedureConverter procedureConverter,
      CheckupStatusResponseConverter checkupStatusResponseConverter,
      CheckupStatusRequestConverter checkupStatusRequestConverter, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a caller never receives a null data source.
    return Preconditions.checkNotNullFromProvides(instance.provideProcedureNetworkDataSource(baseUrl, communicationProvider, procedureConverter, checkupStatusResponseConverter, checkupStatusRequestConverter, okHttpClient));
  }
}
