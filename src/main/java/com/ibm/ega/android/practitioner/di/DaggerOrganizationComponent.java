/*
 * Builds the organization object graph as a Dagger component. The Builder takes a required
 * OrganizationProvider.Configuration, and build() pairs it with a new
 * OrganizationModule.ProviderModule. initialize then wires a chain of providers: from the
 * configuration through the communication provider, URL, converters, network data source and
 * cache, up to OrganisationRepository and OrganizationInteractor. Every provider except the
 * configuration wrapper is wrapped in DoubleCheck, so each object is created at most once per
 * component and then shared. getOrganizationInteractor is the only exposed entry point, and none
 * of these objects is built until the returned Lazy is first read.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.AddressConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.ContactPointConverter;
import com.ibm.ega.android.communication.converter.ContactPointConverter_Factory;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.models.items.Organization;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.organization.data.repositories.OrganisationRepository;
import com.ibm.ega.android.organization.data.repositories.OrganisationRepository_Factory;
import com.ibm.ega.android.organization.data.repositories.OrganizationModelTransformer_Factory;
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSource;
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSourceTransformer;
import com.ibm.ega.android.organization.di.OrganizationModule;
import com.ibm.ega.android.organization.di.OrganizationModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory;
import com.ibm.ega.android.organization.di.OrganizationModule_ProviderModule_ProvideCacheFactory;
import com.ibm.ega.android.organization.di.OrganizationModule_ProviderModule_ProvideCommunicationProviderFactory;
import com.ibm.ega.android.organization.di.OrganizationModule_ProviderModule_ProvideOrganizationNetworkDatasourceTransformerFactory;
import com.ibm.ega.android.organization.di.OrganizationModule_ProviderModule_ProvideOrganizationUrlFactory;
import com.ibm.ega.android.organization.di.OrganizationModule_ProviderModule_ProvideSecurityModelConverterFactory;
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor;
import com.ibm.ega.android.organization.interactor.OrganizationInteractor;
import com.ibm.ega.android.organization.interactor.OrganizationInteractor_Factory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOrganizationComponent implements OrganizationComponent {
  /**
   * Wraps the builder's configuration instance. InstanceFactory returns that same object on every
   * get(), so every module factory reading it sees one shared configuration.
   */
  private Provider<OrganizationProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider;

  /**
   * Built by the module from the configuration. This String is passed to the network data source
   * factory together with the communication provider and the transformer.
   */
  private Provider<String> provideOrganizationUrlProvider;

  private Provider<AddressConverter> addressConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<ContactPointConverter> contactPointConverterProvider;

  private Provider<IdentifierConverter> identifierConverterProvider;

  private Provider<ContentProviderDetailsConverter> provideContentProviderDetailsConverterProvider;

  private Provider<ModelConverter<SecurityDTO,SymmetricKey>> provideSecurityModelConverterProvider;

  private Provider<MetaConverter> provideMetaConverterProvider;

  private Provider<OrganizationConverter> provideOrganizationConverterProvider;

  private Provider<OrganizationNetworkDataSourceTransformer> provideOrganizationNetworkDatasourceTransformerProvider;

  private Provider<OrganizationNetworkDataSource> provideAppointmentNetworkDataSourceProvider;

  private Provider<Cache<? super String,Organization>> provideCacheProvider;

  private Provider<OrganisationRepository> organisationRepositoryProvider;

  private Provider<OrganizationInteractor> organizationInteractorProvider;

  private final DaggerOrganizationComponent organizationComponent = this;

  private DaggerOrganizationComponent(OrganizationModule.ProviderModule providerModuleParam, OrganizationProvider.Configuration configurationParam) {  

    initialize(providerModuleParam, configurationParam);

  }

  public static OrganizationComponent.OrganizationComponentBuilder builder() {  
    return new Builder();
  }

  /**
   * Each field is assigned only after every field it depends on, because each create call captures
   * the field's current value. Moving a line above its dependencies would pass a null provider
   * into that factory. Only the provider chain is built here; no objects are created yet.
   */
  private void initialize(final OrganizationModule.ProviderModule providerModuleParam, final OrganizationProvider.Configuration configurationParam) {

    this.configurationProvider = InstanceFactory.create(configurationParam);
    // The communication provider is scoped to this component. The security-model converter, the
    // organization network transformer and the network data source all receive this same memoized
    // provider.
    this.provideCommunicationProvider = DoubleCheck.provider(OrganizationModule_ProviderModule_ProvideCommunicationProviderFactory.create(providerModuleParam, configurationProvider));

    this.provideOrganizationUrlProvider = DoubleCheck.provider(OrganizationModule_ProviderModule_ProvideOrganizationUrlFactory.create(providerModuleParam, configurationProvider));
    this.addressConverterProvider = DoubleCheck.provider(AddressConverter_Factory.create());
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    // An example of the ordering rule: the coding converter provider is assigned on the line above
    // and captured here, so swapping the two lines would capture null.
    this.codeableConceptConverterProvider = DoubleCheck.provider(CodeableConceptConverter_Factory.create(codingConverterProvider));
    this.contactPointConverterProvider = DoubleCheck.provider(ContactPointConverter_Factory.create());

    this.identifierConverterProvider = DoubleCheck.provider(IdentifierConverter_Factory.create((Provider) codeableConceptConverterProvider));
    this.provideContentProviderDetailsConverterProvider = DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());

    // The SecurityDTO-to-SymmetricKey converter is built by the module with the communication
    // provider. It is therefore created only after that provider resolves.
    this.provideSecurityModelConverterProvider = DoubleCheck.provider(OrganizationModule_ProviderModule_ProvideSecurityModelConverterFactory.create(providerModuleParam, provideCommunicationProvider));
    this.provideMetaConverterProvider = DoubleCheck.provider(MetaConverter_Factory.create(provideContentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));
    // Combines five converters already assigned above: address, codeable concept, contact point,
    // identifier and meta. The same memoized codeable-concept provider feeds both the identifier
    // converter and this one.
    this.provideOrganizationConverterProvider = DoubleCheck.provider(OrganizationConverter_Factory.create(addressConverterProvider, codeableConceptConverterProvider, contactPointConverterProvider, identifierConverterProvider, provideMetaConverterProvider));

    this.provideOrganizationNetworkDatasourceTransformerProvider = DoubleCheck.provider(OrganizationModule_ProviderModule_ProvideOrganizationNetworkDatasourceTransformerFactory.create(providerModuleParam,
    	      provideCommunicationProvider, provideOrganizationConverterProvider));

    // Yields the OrganizationNetworkDataSource, built by the module from the communication
    // provider, the organization URL and the network transformer.
    this.provideAppointmentNetworkDataSourceProvider =
    		DoubleCheck.provider(OrganizationModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory.create(providerModuleParam, provideCommunicationProvider, provideOrganizationUrlProvider,
                        provideOrganizationNetworkDatasourceTransformerProvider));
    // The cache is built by the module alone, with no configuration input, and one cache instance
    // serves the repository for the component's lifetime.
    this.provideCacheProvider = DoubleCheck.provider(OrganizationModule_ProviderModule_ProvideCacheFactory.create(providerModuleParam));
    // OrganizationModelTransformer_Factory.create() is passed without DoubleCheck, unlike the
    // other dependencies. The repository itself is memoized, so it is constructed only once per
    // component.
    this.organisationRepositoryProvider = DoubleCheck.provider(OrganisationRepository_Factory.create(
            provideAppointmentNetworkDataSourceProvider, provideCacheProvider, OrganizationModelTransformer_Factory.create()));
    this.organizationInteractorProvider = DoubleCheck.provider(OrganizationInteractor_Factory.create(organisationRepositoryProvider));
  }

  @Override
  public Lazy<EgaOrganizationInteractor> getOrganizationInteractor() {  
    return DoubleCheck.lazy((Provider) organizationInteractorProvider);
  }

  /**
   * Collects the configuration before build(). It is the only required input, because the
   * ProviderModule is always created fresh inside build().
   */
  private static final class Builder implements OrganizationComponent.OrganizationComponentBuilder {
    private OrganizationProvider.Configuration configuration;

    @Override
    public Builder configuration(OrganizationProvider.Configuration configuration) {  
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public OrganizationComponent build() {  
      // Throws IllegalStateException if configuration() was never called, so a component can't be
      // built without it.
      Preconditions.checkBuilderRequirement(configuration, OrganizationProvider.Configuration.class);
      // Each build() makes a new ProviderModule and a new component, so separate components share
      // no memoized objects.
      return new DaggerOrganizationComponent(new OrganizationModule.ProviderModule(), configuration);
    }
  }
}
