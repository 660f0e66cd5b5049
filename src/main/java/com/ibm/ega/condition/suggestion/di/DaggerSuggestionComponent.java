/*
 * Assembles the suggestion feature from one SuggestionProvider.Configuration. build checks that
 * the configuration is set, then initialize links providers in dependency order: the configuration
 * yields the communication provider and the suggestion URL, the communication provider yields a
 * meta converter, and these feed the suggestion converter, the network data source, the repository
 * and the interactor. The communication provider, URL, meta converter, data source and cache are
 * DoubleCheck-wrapped and built once per component. The suggestion converter, repository and
 * interactor providers build a new object on every get.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.condition.EgaSuggestionInteractor;
import com.ibm.ega.condition.SuggestionProvider;
import com.ibm.ega.condition.suggestion.converter.SuggestionConverter;
import com.ibm.ega.condition.suggestion.converter.SuggestionConverter_Factory;
import com.ibm.ega.condition.suggestion.data.SuggestionCache;
import com.ibm.ega.condition.suggestion.data.SuggestionNetworkDataSource;
import com.ibm.ega.condition.suggestion.data.SuggestionRepository;
import com.ibm.ega.condition.suggestion.data.SuggestionRepository_Factory;
import com.ibm.ega.condition.suggestion.interactor.SuggestionInterator;
import com.ibm.ega.condition.suggestion.interactor.SuggestionInterator_Factory;
import com.ibm.ega.condition.suggestion.models.dto.SuggestionDTO;
import com.ibm.ega.condition.suggestion.models.item.Suggestion;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSuggestionComponent implements SuggestionComponent {
  /**
   * Assigned inside the first statement of initialize. The URL factory reads it afterwards, so
   * that order must hold.
   */
  private Provider<SuggestionProvider.Configuration> configuration;

  private Provider<CommunicationProvider> communicationProvider;

  private Provider<String> suggestionUrl;

  private Provider<ModelConverter<MetaDTO, Meta>> metaConverter;

  private Provider<SuggestionConverter> suggestionConverter;

  private Provider<SuggestionNetworkDataSource> networkDataSource;

  private Provider<SuggestionCache> suggestionCache;

  private Provider<SuggestionRepository> suggestionRepository;

  private Provider<SuggestionInterator> suggestionInteractor;

  private final DaggerSuggestionComponent self = this;

  @SuppressWarnings("unchecked")
  private void initialize(final SuggestionModule.ProviderModule providerModuleParam,
      final SuggestionProvider.Configuration configurationParam) {

    // The configuration field is set inline as an argument. It must happen here, before
    // suggestionUrl is wired below, or that factory would receive null.
    this.communicationProvider =
        DoubleCheck.provider(
            SuggestionModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                providerModuleParam, configuration = InstanceFactory.create(configurationParam)));
    this.suggestionUrl =
        DoubleCheck.provider(
            SuggestionModule_ProviderModule_ProvideSuggestionUrlFactory.create(
                providerModuleParam, configuration));
    this.metaConverter =
        DoubleCheck.provider(
            SuggestionModule_ProviderModule_ProvideMetaConverterFactory.create(
                providerModuleParam, communicationProvider));
    // Unscoped, so the Lazy from getSuggestionConverter and the network data source each get their
    // own converter. Both wrap the one shared meta converter.
    this.suggestionConverter = SuggestionConverter_Factory.create(metaConverter);
    this.networkDataSource =
        DoubleCheck.provider(
            SuggestionModule_ProviderModule_ProvideSuggestionNetworkDataSourceFactory.create(
                providerModuleParam,
                communicationProvider,
                suggestionUrl,
                suggestionConverter));
    this.suggestionCache =
        DoubleCheck.provider(
            SuggestionModule_ProviderModule_ProvideSuggestionCacheFactory.create(
                providerModuleParam));
    // Not memoized here; the repository is created whenever suggestionInteractor's factory asks
    // for it.
    this.suggestionRepository =
        SuggestionRepository_Factory.create(networkDataSource, suggestionCache);
    // Also unscoped, so each interactor is held only by the Lazy that getSuggestionInteractor
    // returns. Separate calls to that getter give separate instances.
    this.suggestionInteractor = SuggestionInterator_Factory.create(suggestionRepository);
  }

  public static SuggestionComponent.SuggestionComponentBuilder builder() {
    return new SuggestionBuilder();
  }

  @Override
  public Lazy<ModelConverter<SuggestionDTO, Suggestion>> getSuggestionConverter() {
    // The provider is unscoped, so DoubleCheck.lazy wraps it in a new memoizing Lazy. Two calls to
    // this getter give two Lazy objects, and each builds its own converter on its first get.
    return DoubleCheck.lazy((Provider) suggestionConverter);
  }

  @Override
  public Lazy<EgaSuggestionInteractor> getSuggestionInteractor() {
    return DoubleCheck.lazy((Provider) suggestionInteractor);
  }

  private DaggerSuggestionComponent(
      final SuggestionModule.ProviderModule providerModuleParam,
      final SuggestionProvider.Configuration configurationParam) {

    initialize(providerModuleParam, configurationParam);
  }

  private static final class SuggestionBuilder
      implements SuggestionComponent.SuggestionComponentBuilder {
    private SuggestionProvider.Configuration configuration;

    @Override
    public SuggestionBuilder configuration(final SuggestionProvider.Configuration configuration) {
      // Rejects null in the setter, so the error appears where the bad value was passed.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public SuggestionComponent build() {
      // Throws IllegalStateException when configuration was never supplied.
      Preconditions.checkBuilderRequirement(configuration, SuggestionProvider.Configuration.class);
      // A fresh module per build keeps singletons from leaking between components.
      return new DaggerSuggestionComponent(new SuggestionModule.ProviderModule(), configuration);
    }
  }
}
