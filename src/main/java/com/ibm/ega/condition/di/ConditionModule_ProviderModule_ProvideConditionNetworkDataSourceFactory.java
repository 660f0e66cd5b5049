/*
 * Provides the ConditionNetworkDataSource binding from three resolved inputs: a
 * CommunicationProvider, a String used as the encounter URL, and a ConditionConverter. get pulls
 * each from its provider and passes them, with the held ProviderModule, to
 * provideConditionNetworkDataSource. That method calls the module method and rejects a null
 * result.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ConditionConverter;
import com.ibm.ega.condition.data.repositories.condition.ConditionNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideConditionNetworkDataSourceFactory implements Factory<ConditionNetworkDataSource> {
  private final ConditionModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Supplies the encounterUrl argument of the module method; the String it yields is passed
   * through unchanged and is not checked in this factory.
   */
  private final Provider<String> encounterUrlProvider;

  private final Provider<ConditionConverter> converterProvider;

  public ConditionModule_ProviderModule_ProvideConditionNetworkDataSourceFactory(
      ConditionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> encounterUrlProvider, Provider<ConditionConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.encounterUrlProvider = encounterUrlProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public ConditionNetworkDataSource get() {
    // Arguments are resolved left to right: the communication provider, then the encounter URL,
    // then the converter. A converter factory that itself takes a Provider of
    // CommunicationProvider may request that dependency a second time within one call.
    return provideConditionNetworkDataSource(module, communicationProvider.get(), encounterUrlProvider.get(), converterProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideConditionNetworkDataSourceFactory create(
      ConditionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> encounterUrlProvider, Provider<ConditionConverter> converterProvider) {
    return new ConditionModule_ProviderModule_ProvideConditionNetworkDataSourceFactory(module, communicationProvider, encounterUrlProvider, converterProvider);
  }

  public static ConditionNetworkDataSource provideConditionNetworkDataSource(ConditionModule.ProviderModule instance,
      CommunicationProvider communicationProvider, String encounterUrl,
      ConditionConverter converter) {
    return Preconditions.checkNotNullFromProvides(instance.provideConditionNetworkDataSource(communicationProvider, encounterUrl, converter));
  }
}
