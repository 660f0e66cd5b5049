/*
 * Assembles the data-transfer object graph from a required Configuration and a default
 * ProviderModule, then exposes four entry points as Lazy handles. initialize builds each provider
 * after its inputs. The configuration yields a CommunicationProvider and the care-provider and
 * data-transfer URLs. Those feed network data sources, which together with per-area caches feed
 * repositories, then interactors and use cases. Most providers are memoized with DoubleCheck, so
 * one component shares a single CommunicationProvider, URL string and repository per area among
 * all consumers.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.models.items.DataPool;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.datatransfer.DataTransferProvider;
import com.ibm.ega.android.datatransfer.EgaCareProviderUseCase;
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor;
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor;
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase;
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderNetworkDataSource;
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderRepository;
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionNetworkDataSource;
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionRepository;
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionRepository_Factory;
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferCreateDataSource;
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferNetworkDataSource;
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferRepository;
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferRepository_Factory;
import com.ibm.ega.android.datatransfer.interactor.CareProviderUseCase;
import com.ibm.ega.android.datatransfer.interactor.CareProviderUseCase_Factory;
import com.ibm.ega.android.datatransfer.interactor.DataPoolSubscriptionInteractor;
import com.ibm.ega.android.datatransfer.interactor.DataPoolSubscriptionInteractor_Factory;
import com.ibm.ega.android.datatransfer.interactor.DataTransferInteractor;
import com.ibm.ega.android.datatransfer.interactor.DataTransferInteractor_Factory;
import com.ibm.ega.android.datatransfer.interactor.GetDataPoolSubscriptionsUseCase;
import com.ibm.ega.android.datatransfer.interactor.GetDataPoolSubscriptionsUseCase_Factory;
import com.ibm.ega.android.datatransfer.models.CareProvider;
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription;
import com.ibm.ega.android.datatransfer.models.DataTransferState;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderConverter;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderConverter_Factory;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderLogConverter;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderLogConverter_Factory;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderResponseConverter;
import com.ibm.ega.android.datatransfer.models.converter.DataPoolSubscriptionConverter;
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO;
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.List;

import javax.inject.Provider;

public final class DaggerDataTransferComponent implements DataTransferComponent {
  private Provider<DataPoolSubscriptionInteractor> dataPoolSubscriptionInteractor;

  private Provider<GetDataPoolSubscriptionsUseCase> getDataPoolSubscriptionsUseCase;

  /**
   * Wraps the builder's Configuration as a constant provider. The CommunicationProvider and both
   * URL providers read from it.
   */
  private Provider<DataTransferProvider.Configuration> configuration;

  private Provider<CommunicationProvider> communicationProvider;

  private Provider<CareProviderLogConverter> careProviderLogConverter;

  private Provider<CareProviderConverter> careProviderConverter;

  private Provider<ModelConverter<MetaDTO, Meta>> metaConverter;

  private Provider<CareProviderResponseConverter> careProviderResponseConverter;

  /**
   * Memoized, so the URL string is computed once from the configuration and reused by the
   * care-provider data source.
   */
  private Provider<String> careProviderUrl;

  private Provider<CareProviderNetworkDataSource> careProviderNetworkDataSource;

  private Provider<Cache<? super String, CareProvider>> careProviderCache;

  private Provider<CareProviderRepository> careProviderRepository;

  private Provider<CareProviderUseCase> careProviderUseCase;

  /**
   * One memoized URL serves three consumers: the data-transfer network source, the create source
   * and the data-pool subscription source.
   */
  private Provider<String> dataTransferUrl;

  private Provider<ErrorMessageConverter> errorMessageConverter;

  private Provider<DataTransferNetworkDataSource> dataTransferNetworkDataSource;

  private Provider<Cache<? super String, DataTransferState>> dataTransferCache;

  private Provider<DataTransferCreateDataSource> dataTransferCreateDataSource;

  private Provider<Cache<? super String, List<DataTransferState>>> dataTransferFilterCache;

  private Provider<DataTransferRepository> dataTransferRepository;

  private Provider<DataTransferInteractor> dataTransferInteractor;

  /**
   * Memoized with SingleCheck rather than DoubleCheck. The parser is reused after the first
   * success, but without locking, so concurrent first calls may build more than one.
   */
  private Provider<BodyParser<DataPoolSubscriptionDTO>> dataPoolSubscriptionBodyParser;

  private Provider<BodyParser<DataExchangeConsentDTO>> dataPoolSubscriptionExportBodyParser;

  private Provider<DataPoolSubscriptionConverter> dataPoolSubscriptionConverter;

  private Provider<DataPoolSubscriptionNetworkDataSource> dataPoolSubscriptionDataSource;

  private Provider<Cache<? super DataPool, DataPoolSubscription>> dataPoolSubscriptionCache;

  private Provider<DataPoolSubscriptionRepository> dataPoolSubscriptionRepository;

  private final DaggerDataTransferComponent dataTransferComponent = this;

  /**
   * Only the builder calls this, and every provider is wired here before any entry point can be
   * reached.
   */
  private DaggerDataTransferComponent(DataTransferModule.ProviderModule providerModuleParam,
      DataTransferProvider.Configuration configurationParam) {

    initialize(providerModuleParam, configurationParam);
  }

  /**
   * Returns a new builder. Configuration must be set on it before build, otherwise build throws.
   */
  public static DataTransferComponent.DataTransferComponentBuilder builder() {
    return new DataTransferComponentBuilderImpl();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DataTransferModule.ProviderModule providerModuleParam,
      final DataTransferProvider.Configuration configurationParam) {
    // InstanceFactory rejects a null configuration, though the builder has already checked it.
    this.configuration = InstanceFactory.create(configurationParam);
    // One CommunicationProvider per component. The meta converter, all three network data sources,
    // both body parsers and the subscription converter obtain it from this provider.
    this.communicationProvider = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideCommunicationProviderFactory.create(providerModuleParam, configuration));
    this.careProviderLogConverter = DoubleCheck.provider(CareProviderLogConverter_Factory.create());
    this.careProviderConverter = DoubleCheck.provider(CareProviderConverter_Factory.create());
    // Each factory receives provider fields assigned on earlier lines. Moving a line above one of
    // its inputs would hand the factory null instead of that dependency.
    this.metaConverter = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideMetaConverterFactory.create(providerModuleParam, communicationProvider));
    this.careProviderResponseConverter = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideCareProviderResponseConverterFactory.create(providerModuleParam, metaConverter));
    this.careProviderUrl = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideCareProviderUrlFactory.create(providerModuleParam, configuration));
    // This data source needs everything built above it: the communication provider, the log and
    // model converters, the response converter, which itself wraps metaConverter, and the URL.
    this.careProviderNetworkDataSource = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideCareProviderNetworkDataSourceFactory.create(providerModuleParam, communicationProvider, careProviderLogConverter, careProviderConverter, careProviderResponseConverter, careProviderUrl));
    this.careProviderCache = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideCareProviderCacheFactory.create(providerModuleParam));
    // The same memoized care-provider data source fills two parameters, so both roles use one
    // instance.
    this.careProviderRepository = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideCareProviderRepositoryFactory.create(providerModuleParam, careProviderNetworkDataSource, careProviderCache, careProviderNetworkDataSource));
    this.careProviderUseCase = DoubleCheck.provider(CareProviderUseCase_Factory.create(careProviderRepository));
    // Derived from the same configuration as the care-provider URL but held in a separate
    // provider.
    this.dataTransferUrl = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideDataTransferUrlFactory.create(providerModuleParam, configuration));
    this.errorMessageConverter = DoubleCheck.provider(ErrorMessageConverter_Factory.create());
    // errorMessageConverter and dataTransferUrl are memoized, so this source and the create source
    // below receive the same instances.
    this.dataTransferNetworkDataSource = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideDataTransferNetworkDataSourceFactory.create(providerModuleParam, communicationProvider, dataTransferUrl, errorMessageConverter));
    this.dataTransferCache = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideDataTransferCacheFactory.create(providerModuleParam));
    this.dataTransferCreateDataSource = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideDataTransferCreateDataSourceFactory.create(providerModuleParam, communicationProvider, dataTransferUrl, errorMessageConverter));
    this.dataTransferFilterCache = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideDataTransferFilterCacheFactory.create(providerModuleParam));
    // The single-state cache and the list cache are separate memoized providers, so the repository
    // gets one of each for the component's lifetime.
    this.dataTransferRepository = DoubleCheck.provider(DataTransferRepository_Factory.create(dataTransferNetworkDataSource, dataTransferCache, dataTransferCreateDataSource, dataTransferFilterCache));
    this.dataTransferInteractor = DoubleCheck.provider(DataTransferInteractor_Factory.create(dataTransferRepository));
    this.dataPoolSubscriptionBodyParser = SingleCheck.provider(DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionBodyParserFactory.create(providerModuleParam, communicationProvider));
    this.dataPoolSubscriptionExportBodyParser = SingleCheck.provider(DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionExportBodyParserFactory.create(providerModuleParam, communicationProvider));
    this.dataPoolSubscriptionConverter = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionConverterFactory.create(providerModuleParam, communicationProvider));
    // Reuses dataTransferUrl instead of a URL of its own, so the subscription source and the
    // data-transfer sources get the same URL string.
    this.dataPoolSubscriptionDataSource = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideSubscriptionDataPoolDataSourceFactory.create(providerModuleParam, communicationProvider, dataPoolSubscriptionBodyParser, dataPoolSubscriptionExportBodyParser, dataPoolSubscriptionConverter, dataTransferUrl));
    this.dataPoolSubscriptionCache = DoubleCheck.provider(DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionCacheFactory.create(providerModuleParam));
    this.dataPoolSubscriptionRepository = DoubleCheck.provider(DataPoolSubscriptionRepository_Factory.create(dataPoolSubscriptionDataSource, dataPoolSubscriptionCache));
    this.dataPoolSubscriptionInteractor = DoubleCheck.provider(DataPoolSubscriptionInteractor_Factory.create(dataPoolSubscriptionRepository));
    // Left unmemoized: each get on this provider constructs a new GetDataPoolSubscriptionsUseCase,
    // though all of them share the one memoized interactor. The raw cast adapts the
    // implementation-typed provider to the factory's parameter, unchecked.
    this.getDataPoolSubscriptionsUseCase = GetDataPoolSubscriptionsUseCase_Factory.create((Provider) dataPoolSubscriptionInteractor);
  }

  @Override
  public Lazy<EgaCareProviderUseCase> getCareProviderUseCase() {
    // The underlying provider is memoized, so every Lazy from this method yields the same
    // care-provider use case instance.
    return DoubleCheck.lazy((Provider) careProviderUseCase);
  }

  @Override
  public Lazy<EgaDataPoolSubscriptionInteractor> getDataPoolSubscriptionInteractor() {
    return DoubleCheck.lazy((Provider) dataPoolSubscriptionInteractor);
  }

  @Override
  public Lazy<EgaDataTransferInteractor> getDataTransferInteractor() {
    return DoubleCheck.lazy((Provider) dataTransferInteractor);
  }

  @Override
  public Lazy<EgaGetDataPoolSubscriptionsUseCase> getGetDataPoolSubscriptionUseCase() {
    // Unlike the other getters, each call wraps an unmemoized provider. Separate calls therefore
    // yield separate use case instances, while one Lazy returns the same instance on every get.
    return DoubleCheck.lazy((Provider) getDataPoolSubscriptionsUseCase);
  }

  private static final class DataTransferComponentBuilderImpl implements DataTransferComponentBuilder {
    /**
     * Stays null until configuration is called, and build rejects a missing value.
     */
    private DataTransferProvider.Configuration configuration;

    @Override
    public DataTransferComponentBuilderImpl configuration(DataTransferProvider.Configuration configuration) {
      // Rejects null right away with a NullPointerException, so a bad value fails at this call
      // rather than at build.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public DataTransferComponent build() {
      // Throws IllegalStateException naming the Configuration class when configuration was never
      // set.
      Preconditions.checkBuilderRequirement(configuration, DataTransferProvider.Configuration.class);
      // A new ProviderModule per build, so separate components share no memoized instances.
      return new DaggerDataTransferComponent(new DataTransferModule.ProviderModule(), configuration);
    }
  }
}
