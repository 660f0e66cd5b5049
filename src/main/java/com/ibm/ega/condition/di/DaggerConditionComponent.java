/*
 * Wires the condition feature's objects together from one ConditionProvider.Configuration and
 * hands out its interactors lazily. The builder requires a non-null configuration. The private
 * constructor then runs initialize, which links Provider objects in dependency order: the
 * configuration feeds the communication provider, the encounter URL and the medical-case provider,
 * and these in turn feed the network data source, the repository and the interactor. Most
 * providers are wrapped in DoubleCheck, so each yields one shared instance per component. The
 * converter and repository providers are not wrapped, so each get on them builds a new object.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ConditionConverter;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.items.condition.ConditionResource;
import com.ibm.ega.condition.ConditionProvider;
import com.ibm.ega.condition.EgaConditionInteractor;
import com.ibm.ega.condition.data.repositories.condition.ConditionNetworkDataSource;
import com.ibm.ega.condition.data.repositories.condition.ConditionRepository;
import com.ibm.ega.condition.data.repositories.condition.ConditionRepository_Factory;
import com.ibm.ega.condition.interactor.ConditionInteractor;
import com.ibm.ega.condition.interactor.ConditionInteractor_Factory;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerConditionComponent implements ConditionComponent {
  /**
   * Assigned inside the first statement of initialize, so every later step that reads it must come
   * after that statement.
   */
  private Provider<ConditionProvider.Configuration> configuration;

  private Provider<CommunicationProvider> communicationProvider;

  private Provider<String> encounterUrl;

  private Provider<ConditionConverter> conditionConverter;

  private Provider<ConditionNetworkDataSource> networkDataSource;

  private Provider<Cache<? super String, ConditionResource>> conditionCache;

  private Provider<MedicalCaseProvider> medicalCaseProvider;

  private Provider<EgaMedicalCaseInteractor> medicalCaseInteractor;

  private Provider<EgaFeatureToggleInteractor> featureToggleInteractor;

  private Provider<ConditionRepository> conditionRepository;

  private Provider<ConditionInteractor> conditionInteractor;

  private final DaggerConditionComponent self = this;

  @SuppressWarnings("unchecked")
  private void initialize(final ConditionModule.ProviderModule providerModuleParam,
      final ConditionProvider.Configuration configurationParam) {

    // The configuration field is assigned inline as an argument here. encounterUrl and
    // medicalCaseProvider read it later, so moving this statement below them would hand them a
    // null provider.
    this.communicationProvider =
        DoubleCheck.provider(
            ConditionModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                providerModuleParam, configuration = InstanceFactory.create(configurationParam)));
    this.encounterUrl =
        DoubleCheck.provider(
            ConditionModule_ProviderModule_ProvideEncounterUrlFactory.create(
                providerModuleParam, configuration));
    // Not wrapped in DoubleCheck, so each get creates a new converter. The memoized
    // networkDataSource asks for one only once, on its own first get.
    this.conditionConverter =
        ConditionModule_ProviderModule_ProvideConditionConverterFactory.create(
            providerModuleParam, communicationProvider);
    this.networkDataSource =
        DoubleCheck.provider(
            ConditionModule_ProviderModule_ProvideConditionNetworkDataSourceFactory.create(
                providerModuleParam,
                communicationProvider,
                encounterUrl,
                conditionConverter));
    // Depends only on the module, so creating the cache does not touch the configuration or the
    // network stack.
    this.conditionCache =
        DoubleCheck.provider(
            ConditionModule_ProviderModule_ProvideConditionCacheFactory.create(
                providerModuleParam));
    this.medicalCaseProvider =
        DoubleCheck.provider(
            ConditionModule_ProviderModule_ProvideMedicalCaseProviderFactory.create(
                providerModuleParam, configuration));
    this.medicalCaseInteractor =
        DoubleCheck.provider(
            ConditionModule_ProviderModule_ProvideMedicalCaseInteractorFactory.create(
                providerModuleParam, medicalCaseProvider));
    this.featureToggleInteractor =
        DoubleCheck.provider(
            ConditionModule_ProviderModule_ProvideFeatureToggleInteractorFactory.create(
                providerModuleParam, communicationProvider));
    // Unscoped, but its only consumer here is the memoized conditionInteractor, so this path
    // builds a repository at most once per component.
    this.conditionRepository =
        ConditionRepository_Factory.create(
            networkDataSource, conditionCache, medicalCaseInteractor, featureToggleInteractor);
    // On the first get this builds the repository and passes in the same medical-case and
    // feature-toggle instances that the repository received.
    this.conditionInteractor =
        DoubleCheck.provider(
            ConditionInteractor_Factory.create(
                conditionRepository, medicalCaseInteractor, featureToggleInteractor));
  }

  public static ConditionComponent.ConditionComponentBuilder builder() {
    return new ConditionBuilder();
  }

  @Override
  public Lazy<EgaConditionInteractor> getConditionInteractor() {
    // The raw cast lets a provider of the concrete interactor type be returned under the
    // interface's declared type. The provider is already a DoubleCheck, so every Lazy from this
    // getter resolves to the same instance.
    return DoubleCheck.lazy((Provider) conditionInteractor);
  }

  @Override
  public Lazy<EgaFeatureToggleInteractor> getFeatureToggleInteractor() {
    return DoubleCheck.lazy((Provider) featureToggleInteractor);
  }

  @Override
  public Lazy<EgaMedicalCaseInteractor> getMedicalCaseInteractor() {
    return DoubleCheck.lazy((Provider) medicalCaseInteractor);
  }

  private DaggerConditionComponent(
      final ConditionModule.ProviderModule providerModuleParam,
      final ConditionProvider.Configuration configurationParam) {

    initialize(providerModuleParam, configurationParam);
  }

  private static final class ConditionBuilder implements ConditionComponent.ConditionComponentBuilder {
    private ConditionProvider.Configuration configuration;

    @Override
    public ConditionBuilder configuration(final ConditionProvider.Configuration configuration) {
      // Rejects null in the setter, so a missing value fails at the caller's line rather than
      // later inside build.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public ConditionComponent build() {
      // Throws IllegalStateException if configuration was never called, before any provider is
      // created.
      Preconditions.checkBuilderRequirement(configuration, ConditionProvider.Configuration.class);
      // Each build gets a fresh ProviderModule, so two components never share a module or any of
      // its memoized results.
      return new DaggerConditionComponent(new ConditionModule.ProviderModule(), configuration);
    }
  }
}
