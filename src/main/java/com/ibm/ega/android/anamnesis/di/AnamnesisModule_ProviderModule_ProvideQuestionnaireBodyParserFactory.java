package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireDTO;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the questionnaire parser from the CommunicationProvider. The result is typed for
 * QuestionnaireDTO, distinct from the progress and response parsers.
 */
public final class AnamnesisModule_ProviderModule_ProvideQuestionnaireBodyParserFactory implements Factory<BodyParser<QuestionnaireDTO>> {
  private final AnamnesisModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public AnamnesisModule_ProviderModule_ProvideQuestionnaireBodyParserFactory(
      AnamnesisModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public BodyParser<QuestionnaireDTO> get() {
    return provideQuestionnaireBodyParser(module, communicationProvider.get());
  }

  public static AnamnesisModule_ProviderModule_ProvideQuestionnaireBodyParserFactory create(
      AnamnesisModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new AnamnesisModule_ProviderModule_ProvideQuestionnaireBodyParserFactory(module, communicationProvider);
  }

  public static BodyParser<QuestionnaireDTO> provideQuestionnaireBodyParser(
      AnamnesisModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // Rejects a null parser with NullPointerException, so consumers can assume a non-null
    // BodyParser.
    return Preconditions.checkNotNullFromProvides(instance.provideQuestionnaireBodyParser(communicationProvider));
  }
}
