package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireProgressConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireResponseResourceConverter;
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisNetworkDataSource;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireDTO;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireProgressDTO;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Delegates to the module's provides method. The module is held directly while the other eight
 * inputs come from providers resolved on each get().
 */
public final class AnamnesisModule_ProviderModule_ProvideAnamnesisNetworkDataSourceFactory implements Factory<AnamnesisNetworkDataSource> {
  private final AnamnesisModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> anamnesisUrlProvider;

  private final Provider<QuestionnaireResponseResourceConverter> converterProvider;

  private final Provider<QuestionnaireProgressConverter> progressConverterProvider;

  private final Provider<BodyParser<QuestionnaireProgressDTO>> progressBodyParserProvider;

  private final Provider<BodyParser<QuestionnaireDTO>> questionnaireParserProvider;

  private final Provider<QuestionnaireConverter> questionnaireConverterProvider;

  private final Provider<BodyParser<QuestionnaireResponseResourceDTO>> parserProvider;

  public AnamnesisModule_ProviderModule_ProvideAnamnesisNetworkDataSourceFactory(
      AnamnesisModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> anamnesisUrlProvider,
      Provider<QuestionnaireResponseResourceConverter> converterProvider,
      Provider<QuestionnaireProgressConverter> progressConverterProvider,
      Provider<BodyParser<QuestionnaireProgressDTO>> progressBodyParserProvider,
      Provider<BodyParser<QuestionnaireDTO>> questionnaireParserProvider,
      Provider<QuestionnaireConverter> questionnaireConverterProvider,
      Provider<BodyParser<QuestionnaireResponseResourceDTO>> parserProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.anamnesisUrlProvider = anamnesisUrlProvider;
    this.converterProvider = converterProvider;
    this.progressConverterProvider = progressConverterProvider;
    this.progressBodyParserProvider = progressBodyParserProvider;
    this.questionnaireParserProvider = questionnaireParserProvider;
    this.questionnaireConverterProvider = questionnaireConverterProvider;
    this.parserProvider = parserProvider;
  }

  @Override
  public AnamnesisNetworkDataSource get() {
    // The argument order must follow provideAnamnesisNetworkDataSource exactly. The three
    // BodyParser providers differ only by type argument, so a swap would still fail to compile
    // unless the DTO types coincide.
    return provideAnamnesisNetworkDataSource(module, communicationProvider.get(), anamnesisUrlProvider.get(), converterProvider.get(), progressConverterProvider.get(), progressBodyParserProvider.get(), questionnaireParserProvider.get(), questionnaireConverterProvider.get(), parserProvider.get());
  }

  public static AnamnesisModule_ProviderModule_ProvideAnamnesisNetworkDataSourceFactory create(
      AnamnesisModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> anamnesisUrlProvider,
      Provider<QuestionnaireResponseResourceConverter> converterProvider,
      Provider<QuestionnaireProgressConverter> progressConverterProvider,
      Provider<BodyParser<QuestionnaireProgressDTO>> progressBodyParserProvider,
      Provider<BodyParser<QuestionnaireDTO>> questionnaireParserProvider,
      Provider<QuestionnaireConverter> questionnaireConverterProvider,
      Provider<BodyParser<QuestionnaireResponseResourceDTO>> parserProvider) {
    return new AnamnesisModule_ProviderModule_ProvideAnamnesisNetworkDataSourceFactory(module, communicationProvider, anamnesisUrlProvider, converterProvider, progressConverterProvider, progressBodyParserProvider, questionnaireParserProvider, questionnaireConverterProvider, parserProvider);
  }

  public static AnamnesisNetworkDataSource provideAnamnesisNetworkDataSource(
      AnamnesisModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String anamnesisUrl, QuestionnaireResponseResourceConverter converter,
      QuestionnaireProgressConverter progressConverter,
      BodyParser<QuestionnaireProgressDTO> progressBodyParser,
      BodyParser<QuestionnaireDTO> questionnaireParser,
      QuestionnaireConverter questionnaireConverter,
      BodyParser<QuestionnaireResponseResourceDTO> parser) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // data source never reaches the repository.
    return Preconditions.checkNotNullFromProvides(instance.provideAnamnesisNetworkDataSource(communicationProvider, anamnesisUrl, converter, progressConverter, progressBodyParser, questionnaireParser, questionnaireConverter, parser));
  }
}
