/*
 * Builds and holds the object graph for the anamnesis feature: a Configuration instance feeds the
 * CommunicationProvider and the anamnesis URL, which in turn feed converters, body parsers, the
 * network data source, two caches, the repository and finally the interactor. The constructor
 * wires every provider once, in dependency order, and the only output is a Lazy interactor. Most
 * bindings are wrapped in DoubleCheck, so each is created at most once per component and then
 * shared. The three body parsers use SingleCheck instead. Components are obtained through
 * builder(), which requires a configuration before build().
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.AnamnesisProvider;
import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor;
import com.ibm.ega.android.anamnesis.data.converter.AnswerConverter;
import com.ibm.ega.android.anamnesis.data.converter.AnswerConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.AnswerValueConverter;
import com.ibm.ega.android.anamnesis.data.converter.AnswerValueConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.FormConverter;
import com.ibm.ega.android.anamnesis.data.converter.FormConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.QuestionConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireProgressConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireProgressConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireResponseResourceConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireResponseResourceConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireSectionConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireSectionConverter_Factory;
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisNetworkDataSource;
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisRepository;
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisRepository_Factory;
import com.ibm.ega.android.anamnesis.interactor.AnamnesisInteractor;
import com.ibm.ega.android.anamnesis.interactor.AnamnesisInteractor_Factory;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireDTO;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireProgressDTO;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO;
import com.ibm.ega.android.anamnesis.models.item.Questionnaire;
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter_Factory;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

public final class DaggerAnamnesisComponent implements AnamnesisComponent {
  /**
   * Wraps the caller's Configuration as a provider so the module factories can depend on it like
   * on any other binding.
   */
  private Provider<AnamnesisProvider.Configuration> configurationProvider;

  /**
   * Memoized with DoubleCheck, so the data source, the security converter and all three body
   * parsers share one CommunicationProvider per component.
   */
  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<String> provideAnamnesisUrlProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider;

  private Provider<MetaConverter> metaConverterProvider;

  private Provider<ReferenceConverter> referenceConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<AnswerValueConverter> answerValueConverterProvider;

  private Provider<AnswerConverter> answerConverterProvider;

  private Provider<QuestionnaireResponseResourceConverter> questionnaireResponseResourceConverterProvider;

  private Provider<QuestionnaireProgressConverter> questionnaireProgressConverterProvider;

  private Provider<BodyParser<QuestionnaireProgressDTO>> provideQuestionnaireProgressBodyParserProvider;

  private Provider<BodyParser<QuestionnaireDTO>> provideQuestionnaireBodyParserProvider;

  private Provider<CodingPlainConverter> codingPlainConverterProvider;

  private Provider<QuestionConverter> questionConverterProvider;

  private Provider<FormConverter> formConverterProvider;

  private Provider<QuestionnaireSectionConverter> questionnaireSectionConverterProvider;

  private Provider<QuestionnaireConverter> questionnaireConverterProvider;

  private Provider<BodyParser<QuestionnaireResponseResourceDTO>> provideQuestionnaireResponseResourceBodyParserProvider;

  private Provider<AnamnesisNetworkDataSource> provideAnamnesisNetworkDataSourceProvider;

  private Provider<Cache<? super String, QuestionnaireResponseResource>> provideQuestionnaireResponseResourceCacheProvider;

  private Provider<Cache<? super String, Questionnaire>> provideQuestionnaireCacheProvider;

  private Provider<AnamnesisRepository> anamnesisRepositoryProvider;

  private Provider<AnamnesisInteractor> anamnesisInteractorProvider;

  private final DaggerAnamnesisComponent anamnesisComponent = this;

  /**
   * Private, so instances come only from Builder.build(), which has already checked the
   * configuration.
   */
  private DaggerAnamnesisComponent(AnamnesisModule.ProviderModule providerModuleParam,
      AnamnesisProvider.Configuration configuration) {
    initialize(providerModuleParam, configuration);
  }

  /**
   * Order matters: each factory's create() captures the provider fields passed to it at that
   * moment, so a field must be assigned before any later line uses it. Moving the security
   * converter assignment below the MetaConverter one, for example, would hand
   * MetaConverter_Factory a null provider that fails on first get().
   */
  private void initialize(final AnamnesisModule.ProviderModule providerModuleParam,
      final AnamnesisProvider.Configuration configurationParam) {
    // InstanceFactory rejects a null instance; the builder has already checked this.
    this.configurationProvider = InstanceFactory.create(configurationParam);
    // DoubleCheck memoizes with locking: the first get() calls the module, and later calls from
    // any thread return that same object.
    this.provideCommunicationProvider = DoubleCheck.provider(AnamnesisModule_ProviderModule_ProvideCommunicationProviderFactory.create(providerModuleParam, configurationProvider));
    this.provideAnamnesisUrlProvider = DoubleCheck.provider(AnamnesisModule_ProviderModule_ProvideAnamnesisUrlFactory.create(providerModuleParam, configurationProvider));
    // Converters without dependencies are still DoubleCheck-wrapped so a single instance is shared
    // by everything that injects them.
    this.contentProviderDetailsConverterProvider = DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    this.provideSecurityModelConverterProvider = DoubleCheck.provider(AnamnesisModule_ProviderModule_ProvideSecurityModelConverterFactory.create(providerModuleParam, provideCommunicationProvider));
    this.metaConverterProvider = DoubleCheck.provider(MetaConverter_Factory.create(contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));
    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    // The answer chain builds bottom up: coding converter, then answer value, then answer, then
    // the response resource converter, which also takes the meta and reference converters.
    this.answerValueConverterProvider = DoubleCheck.provider(AnswerValueConverter_Factory.create(codingConverterProvider));
    this.answerConverterProvider = DoubleCheck.provider(AnswerConverter_Factory.create(answerValueConverterProvider));
    this.questionnaireResponseResourceConverterProvider = DoubleCheck.provider(QuestionnaireResponseResourceConverter_Factory.create(metaConverterProvider, referenceConverterProvider, answerConverterProvider));
    this.questionnaireProgressConverterProvider = DoubleCheck.provider(QuestionnaireProgressConverter_Factory.create());
    // SingleCheck caches the parser too, but without locking, so under concurrent first access the
    // module may be called more than once.
    this.provideQuestionnaireProgressBodyParserProvider = SingleCheck.provider(AnamnesisModule_ProviderModule_ProvideQuestionnaireProgressBodyParserFactory.create(providerModuleParam, provideCommunicationProvider));
    this.provideQuestionnaireBodyParserProvider = SingleCheck.provider(AnamnesisModule_ProviderModule_ProvideQuestionnaireBodyParserFactory.create(providerModuleParam, provideCommunicationProvider));
    // The question chain builds bottom up as well: plain coding converter, then question, form,
    // section and finally the questionnaire converter.
    this.codingPlainConverterProvider = DoubleCheck.provider(CodingPlainConverter_Factory.create());
    this.questionConverterProvider = DoubleCheck.provider(QuestionConverter_Factory.create(codingPlainConverterProvider));
    this.formConverterProvider = DoubleCheck.provider(FormConverter_Factory.create(questionConverterProvider));
    this.questionnaireSectionConverterProvider = DoubleCheck.provider(QuestionnaireSectionConverter_Factory.create(formConverterProvider));
    this.questionnaireConverterProvider = DoubleCheck.provider(QuestionnaireConverter_Factory.create(questionnaireSectionConverterProvider));
    this.provideQuestionnaireResponseResourceBodyParserProvider = SingleCheck.provider(AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceBodyParserFactory.create(providerModuleParam, provideCommunicationProvider));
    // The network data source gathers the communication provider, the URL, the converters for
    // responses, progress and questionnaires, and all three body parsers, so every one of those
    // fields must already be assigned above.
    this.provideAnamnesisNetworkDataSourceProvider = DoubleCheck.provider(AnamnesisModule_ProviderModule_ProvideAnamnesisNetworkDataSourceFactory.create(providerModuleParam, provideCommunicationProvider, provideAnamnesisUrlProvider, questionnaireResponseResourceConverterProvider, questionnaireProgressConverterProvider, provideQuestionnaireProgressBodyParserProvider, provideQuestionnaireBodyParserProvider, questionnaireConverterProvider, provideQuestionnaireResponseResourceBodyParserProvider));
    // Both caches depend only on the module; as DoubleCheck bindings, the repository and anything
    // else injecting them get one instance each per component.
    this.provideQuestionnaireResponseResourceCacheProvider = DoubleCheck.provider(AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceCacheFactory.create(providerModuleParam));
    this.provideQuestionnaireCacheProvider = DoubleCheck.provider(AnamnesisModule_ProviderModule_ProvideQuestionnaireCacheFactory.create(providerModuleParam));
    // The repository combines the network data source with the response and questionnaire caches,
    // and the interactor on top depends only on the repository.
    this.anamnesisRepositoryProvider = DoubleCheck.provider(AnamnesisRepository_Factory.create(provideAnamnesisNetworkDataSourceProvider, provideQuestionnaireResponseResourceCacheProvider, provideQuestionnaireCacheProvider));
    this.anamnesisInteractorProvider = DoubleCheck.provider(AnamnesisInteractor_Factory.create(anamnesisRepositoryProvider));
  }

  /**
   * Returns a fresh builder; each built component gets its own ProviderModule and its own set of
   * memoized providers.
   */
  public static AnamnesisComponent.AnamnesisComponentBuilder builder() {
    return new Builder();
  }

  @Override
  public Lazy<EgaAnamnesisInteractor> getAnamnesisInteractor() {
    // Nothing is constructed until the returned Lazy's get() is called, at which point the chain
    // from the interactor down to CommunicationProvider is created on demand. Because the
    // underlying provider is memoized, every Lazy from this method resolves to the same
    // interactor. The raw Provider cast is needed because Java generics are invariant, so a
    // Provider of AnamnesisInteractor is not typed as a Provider of EgaAnamnesisInteractor.
    return DoubleCheck.lazy((Provider) anamnesisInteractorProvider);
  }

  /**
   * Holds only the configuration; the ProviderModule is created inside build().
   */
  private static final class Builder implements AnamnesisComponent.AnamnesisComponentBuilder {
    private AnamnesisProvider.Configuration configuration;

    @Override
    public Builder configuration(AnamnesisProvider.Configuration configuration) {
      // Null is rejected here with NullPointerException rather than later at build time.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public AnamnesisComponent build() {
      // Throws IllegalStateException if configuration() was never called.
      Preconditions.checkBuilderRequirement(configuration, AnamnesisProvider.Configuration.class);
      // A new ProviderModule is created on every build, so no module state carries over between
      // components.
      return new DaggerAnamnesisComponent(new AnamnesisModule.ProviderModule(), configuration);
    }
  }
}
