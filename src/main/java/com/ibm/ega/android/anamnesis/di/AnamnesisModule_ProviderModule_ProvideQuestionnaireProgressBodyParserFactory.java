package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireProgressDTO;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the progress parser typed for QuestionnaireProgressDTO. Each get() resolves the
 * CommunicationProvider anew before calling the module.
 */
public final class AnamnesisModule_ProviderModule_ProvideQuestionnaireProgressBodyParserFactory implements Factory<BodyParser<QuestionnaireProgressDTO>> {
  private final AnamnesisModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public AnamnesisModule_ProviderModule_ProvideQuestionnaireProgressBodyParserFactory(
      AnamnesisModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public BodyParser<QuestionnaireProgressDTO> get() {
    return provideQuestionnaireProgressBodyParser(module, communicationProvider.get());
  }

  public static AnamnesisModule_ProviderModule_ProvideQuestionnaireProgressBodyParserFactory create(
      AnamnesisModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new AnamnesisModule_ProviderModule_ProvideQuestionnaireProgressBodyParserFactory(module, communicationProvider);
  }

  public static BodyParser<QuestionnaireProgressDTO> provideQuestionnaireProgressBodyParser(
      AnamnesisModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // checkNotNullFromProvides turns a null return from the module into NullPointerException, so a
    // missing parser fails at injection rather than on first use.
    return Preconditions.checkNotNullFromProvides(instance.provideQuestionnaireProgressBodyParser(communicationProvider));
  }
}
