/*
 * Wires the medical ID object graph with Dagger and exposes its converter and interactor as Lazy
 * handles. build() needs a Configuration, then initialize chains the providers: the configuration
 * yields the communication provider and URL, which feed the meta converter, MedicalIdConverter and
 * network data source. The source and cache feed the repository, and the repository feeds the
 * interactor. Providers wrapped in DoubleCheck keep one instance per component.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.medicalid.EgaMedicalIdInteractor;
import com.ibm.ega.medicalid.MedicalIdProvider;
import com.ibm.ega.medicalid.converter.MedicalIdConverter;
import com.ibm.ega.medicalid.converter.MedicalIdConverter_Factory;
import com.ibm.ega.medicalid.data.repositories.MedicalIdCache;
import com.ibm.ega.medicalid.data.repositories.MedicalIdNetworkDataSource;
import com.ibm.ega.medicalid.data.repositories.MedicalIdRepository;
import com.ibm.ega.medicalid.data.repositories.MedicalIdRepository_Factory;
import com.ibm.ega.medicalid.interactor.MedicalIdInteractor;
import com.ibm.ega.medicalid.interactor.MedicalIdInteractor_Factory;
import com.ibm.ega.medicalid.models.dto.MedicalIdDTO;
import com.ibm.ega.medicalid.models.item.MedicalId;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerMedicalIdComponent implements MedicalIdComponent {
  private final DaggerMedicalIdComponent self = this;

  private Provider<MedicalIdProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> communicationProvider;

  private Provider<String> urlProvider;

  private Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  private Provider<MedicalIdConverter> medicalIdConverterProvider;

  private Provider<MedicalIdNetworkDataSource> medicalIdNetworkDataSourceProvider;

  private Provider<MedicalIdCache> medicalIdCacheProvider;

  private Provider<MedicalIdRepository> medicalIdRepositoryProvider;

  private Provider<MedicalIdInteractor> medicalIdInteractorProvider;

  private DaggerMedicalIdComponent(MedicalIdModule.ProvideModule provideModuleParam,
      MedicalIdProvider.Configuration configurationParam) {

    initialize(provideModuleParam, configurationParam);
  }

  public static MedicalIdComponent.MedicalIdComponentBuilder builder() {
    return new MedicalIdComponentBuilderImpl();
  }

  private static final class MedicalIdComponentBuilderImpl implements MedicalIdComponent.MedicalIdComponentBuilder {
    private MedicalIdProvider.Configuration configuration;

    @Override
    public MedicalIdComponentBuilderImpl configuration(MedicalIdProvider.Configuration configuration) {
      // A null configuration fails here with a NullPointerException instead of surfacing later
      // inside a provider.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public MedicalIdComponent build() {
      // Throws IllegalStateException if configuration() was never called, since the graph cannot
      // be built without it.
      Preconditions.checkBuilderRequirement(configuration, MedicalIdProvider.Configuration.class);
      return new DaggerMedicalIdComponent(new MedicalIdModule.ProvideModule(), configuration);
    }
  }

  @SuppressWarnings("unchecked")
  private void initialize(final MedicalIdModule.ProvideModule provideModuleParam,
      final MedicalIdProvider.Configuration configurationParam) {
    // Order matters below: each create call captures the provider fields already assigned, so
    // moving a line above its dependencies would hand a null provider to the factory.
    this.configurationProvider = InstanceFactory.create(configurationParam);
    this.communicationProvider = DoubleCheck.provider(MedicalIdModule_ProvideModule_ProvideCommunicationProviderFactory.create(provideModuleParam, configurationProvider));
    this.urlProvider = DoubleCheck.provider(MedicalIdModule_ProvideModule_ProvideMedicalIdUrlFactory.create(provideModuleParam, configurationProvider));
    this.metaConverterProvider = DoubleCheck.provider(MedicalIdModule_ProvideModule_ProvideMetaConverterFactory.create(provideModuleParam, communicationProvider));
    this.medicalIdConverterProvider = DoubleCheck.provider(MedicalIdConverter_Factory.create(metaConverterProvider));
    this.medicalIdNetworkDataSourceProvider = DoubleCheck.provider(MedicalIdModule_ProvideModule_ProvideMedicalIdNetworkDataSourceFactory.create(provideModuleParam, communicationProvider, urlProvider, medicalIdConverterProvider));
    this.medicalIdCacheProvider = DoubleCheck.provider(MedicalIdModule_ProvideModule_ProvideMedicalIdCacheFactory.create(provideModuleParam));
    // Left unwrapped, so every get() builds a new repository. All of them still share the single
    // network data source and cache held by the DoubleCheck providers above.
    this.medicalIdRepositoryProvider = MedicalIdRepository_Factory.create(medicalIdNetworkDataSourceProvider, medicalIdCacheProvider);
    this.medicalIdInteractorProvider = MedicalIdInteractor_Factory.create(medicalIdRepositoryProvider);
  }

  @Override
  public Lazy<ModelConverter<MedicalIdDTO, MedicalId>> getMedicalIdConverter() {
    // medicalIdConverterProvider is already a DoubleCheck, and DoubleCheck.lazy returns such a
    // provider as is, so every call hands back the same Lazy and the same converter. The raw cast
    // lets the Provider<MedicalIdConverter> be returned under the declared converter type.
    return DoubleCheck.lazy((Provider) medicalIdConverterProvider);
  }

  @Override
  public Lazy<EgaMedicalIdInteractor> getMedicalIdInteractor() {
    // The interactor provider is not a DoubleCheck, so each call wraps it in a fresh Lazy. Each
    // Lazy builds its own interactor on first get() and reuses it after that, so two calls yield
    // two interactors with separate repositories.
    return DoubleCheck.lazy((Provider) medicalIdInteractorProvider);
  }
}
