/*
 * Provides a ConditionConverter to Dagger's graph. It resolves the CommunicationProvider and
 * passes it, with the held ProviderModule, to provideConditionConverter, which delegates to the
 * module method.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ConditionConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideConditionConverterFactory implements Factory<ConditionConverter> {
  private final ConditionModule.ProviderModule module;

  /**
   * This field holds a Provider of CommunicationProvider rather than the object itself. The actual
   * CommunicationProvider is obtained only when get calls it, so building this factory does not
   * force that dependency to be created.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public ConditionModule_ProviderModule_ProvideConditionConverterFactory(
      ConditionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ConditionConverter get() {
    return provideConditionConverter(module, communicationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideConditionConverterFactory create(
      ConditionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ConditionModule_ProviderModule_ProvideConditionConverterFactory(module, communicationProvider);
  }

  public static ConditionConverter provideConditionConverter(ConditionModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // A null converter from the module stops injection with a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideConditionConverter(communicationProvider));
  }
}
