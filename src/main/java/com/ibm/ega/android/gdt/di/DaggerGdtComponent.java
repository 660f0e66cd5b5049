/*
 * Dagger component that wires the GDT object graph from a single GdtProvider.Configuration. The
 * builder collects the configuration and creates a ProviderModule, and the constructor runs
 * initialize. initialize chains providers from the configuration through communication,
 * converters, the HTTP client and data sources up to repositories and interactors. Nearly every
 * binding is wrapped in DoubleCheck, so it is built on first request and reused for the
 * component's lifetime. The three getters return Lazy handles, so no module method runs until one
 * of them is first resolved.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.gdt.EgaGdtProfileInteractor;
import com.ibm.ega.android.gdt.GdtProvider;
import com.ibm.ega.android.gdt.converter.GdtProfileConverter;
import com.ibm.ega.android.gdt.converter.GdtProfileConverter_Factory;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtConsentNetworkDataSource;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileNetworkDataSource;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileRepository;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileRepository_Factory;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtRepository;
import com.ibm.ega.android.gdt.interactor.GdtConsentInteractor;
import com.ibm.ega.android.gdt.interactor.GdtConsentInteractor_Factory;
import com.ibm.ega.android.gdt.models.item.GdtProfile;
import com.ibm.ega.android.gdt.usecase.EgaGdtRegistrationUseCase;
import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor;
import com.ibm.ega.android.practitioner.PractitionerProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerGdtComponent implements GdtComponent {
  /**
   * Root input of the graph: every module binding that takes the configuration reads it through
   * this provider.
   */
  private Provider<GdtProvider.Configuration> configurationProvider;

  private Provider<String> gdtProfileUrlProvider;

  private Provider<CommunicationProvider> communicationProviderProvider;

  private Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  private Provider<GdtProfileConverter> gdtProfileConverterProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<GdtProfileNetworkDataSource> gdtProfileNetworkDataSourceProvider;

  private Provider<Cache<? super String, GdtProfile>> gdtProfileCacheProvider;

  private Provider<GdtProfileRepository> gdtProfileRepositoryProvider;

  private Provider<EgaGdtProfileInteractor> gdtProfileInteractorProvider;

  private Provider<PractitionerProvider> practitionerProviderProvider;

  private Provider<OrganizationProvider> organizationProviderProvider;

  private Provider<EgaOrganizationInteractor> organizationInteractorProvider;

  private Provider<String> organizationUrlProvider;

  private Provider<EgaGdtRegistrationUseCase> gdtRegistrationUseCaseProvider;

  private Provider<String> revokeConsentUrlProvider;

  private Provider<GdtConsentNetworkDataSource> gdtConsentNetworkDataSourceProvider;

  private Provider<GdtRepository> gdtRepositoryProvider;

  private Provider<GdtConsentInteractor> gdtConsentInteractorProvider;

  private final DaggerGdtComponent self = this;

  /**
   * Private, so instances come only from the builder, which has already required a non-null
   * configuration.
   */
  private DaggerGdtComponent(GdtModule.ProviderModule gdtModule, GdtProvider.Configuration configuration) {
    initialize(gdtModule, configuration);
  }

  public static GdtComponent.GdtComponentBuilder builder() {
    return new GdtComponentBuilderImpl();
  }

  @Override
  public Lazy<GdtConsentInteractor> getGdtConsentInteractor() {
    // DoubleCheck.lazy returns the provider itself when it already implements Lazy, as the
    // DoubleCheck providers here do. Every Lazy handed out therefore shares one cached interactor.
    return DoubleCheck.lazy(gdtConsentInteractorProvider);
  }

  @Override
  public Lazy<EgaGdtProfileInteractor> getGdtProfileInteractor() {
    // Same sharing as above: this is also the instance the registration use case receives.
    return DoubleCheck.lazy(gdtProfileInteractorProvider);
  }

  @Override
  public Lazy<EgaGdtRegistrationUseCase> getGdtRegistrationUseCase() {
    return DoubleCheck.lazy(gdtRegistrationUseCaseProvider);
  }

  /**
   * Each create call captures the current value of the provider fields it is given, so every field
   * must be assigned before any line that passes it on. Moving a line above its dependencies would
   * hand a null provider into the chain, which fails on the first get().
   */
  private void initialize(final GdtModule.ProviderModule gdtModule,
      GdtProvider.Configuration configuration) {
    // InstanceFactory.create rejects null; the builder has already enforced a non-null
    // configuration before this point.
    this.configurationProvider = InstanceFactory.create(configuration);
    this.gdtProfileUrlProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtProfileUrlFactory.create(gdtModule, configurationProvider));
    // One cached CommunicationProvider is shared by the meta converter, the HTTP client and both
    // network data sources.
    this.communicationProviderProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideCommunicationProviderFactory.create(gdtModule, configurationProvider));
    this.metaConverterProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideMetaConverterFactory.create(gdtModule, communicationProviderProvider));
    // Left unscoped, so each get() builds a new converter. Its only consumer here, the network
    // data source binding, is cached, so the converter is resolved once.
    this.gdtProfileConverterProvider = GdtProfileConverter_Factory.create(metaConverterProvider);
    this.okHttpClientProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideOkHttpClientFactory.create(gdtModule, communicationProviderProvider));
    // Needs the URL, communication, converter and HTTP client providers, so it must follow all
    // four assignments above.
    this.gdtProfileNetworkDataSourceProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtProfileNetworkDataSourceFactory.create(gdtModule, gdtProfileUrlProvider, communicationProviderProvider, gdtProfileConverterProvider, okHttpClientProvider));
    this.gdtProfileCacheProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtProfileCacheFactory.create(gdtModule));
    this.gdtProfileRepositoryProvider = DoubleCheck.provider(GdtProfileRepository_Factory.create(gdtProfileNetworkDataSourceProvider, gdtProfileCacheProvider));
    this.gdtProfileInteractorProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtProfileInteractorFactory.create(gdtModule, gdtProfileRepositoryProvider));
    this.practitionerProviderProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvidePractitionerProviderFactory.create(gdtModule, configurationProvider));
    this.organizationProviderProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideOrganizationProviderFactory.create(gdtModule, configurationProvider));
    this.organizationInteractorProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideOrganizationInteractorFactory.create(gdtModule, organizationProviderProvider));
    this.organizationUrlProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideOrganizationUrlFactory.create(gdtModule, configurationProvider));
    // Combines the profile interactor, practitioner provider, organization interactor and
    // organization URL, so it must come after all four.
    this.gdtRegistrationUseCaseProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtRegistrationUseCaseFactory.create(gdtModule, gdtProfileInteractorProvider, practitionerProviderProvider, organizationInteractorProvider, organizationUrlProvider));
    this.revokeConsentUrlProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideRevokeConsentUrlFactory.create(gdtModule, configurationProvider));
    this.gdtConsentNetworkDataSourceProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtConsentNetworkDataSourceFactory.create(gdtModule, revokeConsentUrlProvider, communicationProviderProvider));
    this.gdtRepositoryProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtRepositoryFactory.create(gdtModule, gdtConsentNetworkDataSourceProvider));
    // Last in the chain: it depends on the repository, which in turn depends on the consent data
    // source, the URL and the communication provider.
    this.gdtConsentInteractorProvider = DoubleCheck.provider(GdtConsentInteractor_Factory.create(gdtRepositoryProvider));
  }

  /**
   * Builder that requires a configuration before build() succeeds.
   */
  private static final class GdtComponentBuilderImpl implements GdtComponent.GdtComponentBuilder {
    private GdtProvider.Configuration configuration;

    @Override
    public GdtComponentBuilderImpl configuration(GdtProvider.Configuration configuration) {
      // Rejects null immediately with a NullPointerException.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public GdtComponent build() {
      // Throws IllegalStateException if configuration() was never called.
      Preconditions.checkBuilderRequirement(configuration, GdtProvider.Configuration.class);
      // Each build creates a new ProviderModule and a separate graph, so two components share no
      // cached instances.
      return new DaggerGdtComponent(new GdtModule.ProviderModule(), configuration);
    }
  }
}
