/*
 * Supplies a BodyParser for QuestionnaireResponseResourceDTO to the dependency graph by forwarding
 * to the ProviderModule's provide method. Each get() first pulls a CommunicationProvider from the
 * held provider, then calls the static helper, which rejects a null result. Nothing is cached
 * here, so repeated calls reach the module again unless the caller wraps this factory in a
 * memoizing provider, as DaggerAnamnesisComponent does with SingleCheck.
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceBodyParserFactory implements Factory<BodyParser<QuestionnaireResponseResourceDTO>> {
  private final AnamnesisModule.ProviderModule providerModule;

  /**
   * Held as a Provider rather than an instance so the CommunicationProvider is resolved at the
   * moment get() runs, not when the factory is built.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceBodyParserFactory(
      AnamnesisModule.ProviderModule providerModule,
      Provider<CommunicationProvider> communicationProvider) {
    this.providerModule = providerModule;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public BodyParser<QuestionnaireResponseResourceDTO> get() {
    return provideQuestionnaireResponseResourceBodyParser(providerModule, communicationProvider.get());
  }

  /**
   * Static entry point so a component can wire this factory without calling the constructor
   * directly.
   */
  public static AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceBodyParserFactory create(
      AnamnesisModule.ProviderModule providerModule,
      Provider<CommunicationProvider> communicationProvider) {
    return new AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceBodyParserFactory(providerModule, communicationProvider);
  }

  public static BodyParser<QuestionnaireResponseResourceDTO> provideQuestionnaireResponseResourceBodyParser(
      AnamnesisModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // parser's users.
    return Preconditions.checkNotNullFromProvides(instance.provideQuestionnaireResponseResourceBodyParser(communicationProvider));
  }
}
