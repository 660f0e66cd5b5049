/*
 * Builds and holds the profile feature's object graph. The builder takes one required
 * Configuration and creates a fresh instance of each module, and the constructor hands them to
 * initialize, which sets one Provider field per dependency. Each field is built from fields
 * assigned before it, so initialize runs in dependency order: configuration first, then
 * communication, data sources, repositories, interactors and use cases. Most providers are wrapped
 * in DoubleCheck, so each yields one instance per component, created on first get and shared by
 * every consumer. The public getters return these providers as Lazy values, so no interactor or
 * use case is constructed until a caller first calls get.
 */
package com.ibm.ega.android.profile.di;

import android.content.Context;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.LocalUser;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter_Factory;
import com.ibm.ega.android.communication.session.EgaRefreshTokenUseCase;
import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.profile.EgaAuthenticationInteractor;
import com.ibm.ega.android.profile.EgaCancelAccountUseCase;
import com.ibm.ega.android.profile.EgaClearProfileUseCase;
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase;
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor;
import com.ibm.ega.android.profile.EgaKeyResetUseCase;
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase;
import com.ibm.ega.android.profile.EgaTermsConsentInteractor;
import com.ibm.ega.android.profile.EgaTermsInteractor;
import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository;
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository_Factory;
import com.ibm.ega.android.profile.data.repositories.authentication.KeycloakNetworkDatasource;
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationNetworkDataSource;
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationRepository;
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationRepository_Factory;
import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetNetworkDataSource;
import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetRepository;
import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetRepository_Factory;
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository;
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource;
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource;
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource_Factory;
import com.ibm.ega.android.profile.data.repositories.terms.TermsNetworkDataSource;
import com.ibm.ega.android.profile.data.repositories.terms.TermsRepository;
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileNetworkDataSource;
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository;
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository_Factory;
import com.ibm.ega.android.profile.interactor.AuthenticationInteractor;
import com.ibm.ega.android.profile.interactor.AuthenticationInteractor_Factory;
import com.ibm.ega.android.profile.interactor.CancelAccountUseCase;
import com.ibm.ega.android.profile.interactor.CancelAccountUseCase_Factory;
import com.ibm.ega.android.profile.interactor.GetOrGenerateKeyUseCase;
import com.ibm.ega.android.profile.interactor.GetOrGenerateKeyUseCase_Factory;
import com.ibm.ega.android.profile.interactor.KeyRecoveryInteractorImpl;
import com.ibm.ega.android.profile.interactor.KeyResetInteractor;
import com.ibm.ega.android.profile.interactor.KeyResetInteractor_Factory;
import com.ibm.ega.android.profile.interactor.TermsConsentInteractor;
import com.ibm.ega.android.profile.interactor.TermsConsentInteractor_Factory;
import com.ibm.ega.android.profile.interactor.UserProfileInteractor;
import com.ibm.ega.android.profile.interactor.UserProfileInteractor_Factory;
import com.ibm.ega.android.profile.model.converter.CoreDataConverter;
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter;
import com.ibm.ega.android.profile.model.converter.TermConverter;
import com.ibm.ega.android.profile.model.converter.UserProfileConverter;
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile;
import com.ibm.ega.android.profile.usecase.ClearProfileUseCase;
import com.ibm.ega.android.profile.usecase.ClearProfileUseCase_Factory;
import com.ibm.ega.android.profile.usecase.KeyResetUseCase;
import com.ibm.ega.android.profile.usecase.KeyResetUseCase_Factory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

import javax.inject.Provider;

public final class DaggerProfileComponent implements ProfileComponent {
  /**
   * Wraps the Configuration given to the builder; the communication, context and URL providers and
   * the keycloak and terms data sources all read from it.
   */
  private Provider<ProfileProvider.Configuration> configuration;

  private Provider<CommunicationProvider> communicationProvider;

  /**
   * Shared by authentication, account cancellation, key reset and token refresh, so all of them
   * receive the same session interactor instance.
   */
  private Provider<SessionInteractor> sessionInteractor;

  private Provider<String> keycloakUrl;

  private Provider<KeycloakNetworkDatasource> keycloakNetworkDatasource;

  private Provider<AuthenticationRepository> authenticationRepository;

  private Provider<KeyStore> keyStore;

  private Provider<KeystoreDataSource> keystoreDataSource;

  private Provider<Context> context;

  private Provider<LocalUser> localUser;

  private Provider<ProfilePreferencesDataSource> profilePreferencesDataSource;

  private Provider<EncryptionKeysRepository> encryptionKeysRepository;

  private Provider<AuthenticationInteractor> authenticationInteractor;

  /**
   * One URL shared by the cancellation, user profile and key reset network data sources; the terms
   * data source reads userProfileUrl instead.
   */
  private Provider<String> profileUrl;

  private Provider<CancellationNetworkDataSource> cancellationNetworkDataSource;

  private Provider<CancellationRepository> cancellationRepository;

  private Provider<CancelAccountUseCase> cancelAccountUseCase;

  private Provider<CoreDataConverter> coreDataConverter;

  private Provider<ExtendedCoreDataConverter> extendedCoreDataConverter;

  private Provider<UserProfileConverter> userProfileConverter;

  private Provider<ConsentLogEntryConverter> consentLogEntryConverter;

  private Provider<CodingPlainConverter> codingPlainConverter;

  private Provider<CodeableConceptPlainConverter> codeableConceptPlainConverter;

  private Provider<ConsentConverter> consentConverter;

  private Provider<UserProfileNetworkDataSource> userProfileNetworkDataSource;

  /**
   * Only userProfileRepository reads this, and it is memoized, so the component holds a single
   * user profile cache.
   */
  private Provider<Cache<? super String, UserProfile>> userProfileCache;

  private Provider<UserProfileRepository> userProfileRepository;

  /**
   * Typed to the implementation class, so both getKeyRecoveryInteractor and the keyResetUseCase
   * wiring reach it through a raw Provider cast.
   */
  private Provider<KeyRecoveryInteractorImpl> keyRecoveryInteractor;

  private Provider<KeyResetNetworkDataSource> keyResetNetworkDataSource;

  private Provider<KeyResetRepository> keyResetRepository;

  private Provider<KeyResetInteractor> keyResetInteractor;

  private Provider<KeyResetUseCase> keyResetUseCase;

  private Provider<UserProfileInteractor> userProfileInteractor;

  private Provider<GetOrGenerateKeyUseCase> getOrGenerateKeyUseCase;

  private Provider<ClearProfileUseCase> clearProfileUseCase;

  private Provider<EgaRefreshTokenUseCase> refreshTokenUseCase;

  private Provider<String> userProfileUrl;

  private Provider<String> staticWebContentUrl;

  private Provider<TermConverter> termConverter;

  private Provider<TermsNetworkDataSource> termsNetworkDataSource;

  private Provider<TermsRepository> termsRepository;

  private Provider<EgaTermsInteractor> termsInteractor;

  private Provider<EgaLoadOrStoreTermsUseCase> loadTermsUseCase;

  private Provider<TermsConsentInteractor> termsConsentInteractor;

  private final DaggerProfileComponent profileComponent = this;

  /**
   * Private so that a component can only come from the Builder, after it has checked the
   * configuration.
   */
  private DaggerProfileComponent(CommonModule commonModuleParam,
      AuthenticationModule.ProviderModule authenticationModuleParam,
      CancellationModule.ProviderModule cancellationModuleParam,
      KeyRecoveryModule.ProviderModule keyRecoveryModuleParam,
      KeyResetModule.ProviderModule keyResetModuleParam,
      KeystoreModule.ProviderModule keystoreModuleParam,
      UserProfileModule.ProviderModule userProfileModuleParam,
      ProfileProvider.Configuration configurationParam) {

    initialize(commonModuleParam, authenticationModuleParam, cancellationModuleParam, keyRecoveryModuleParam, keyResetModuleParam, keystoreModuleParam, userProfileModuleParam, configurationParam);

  }

  /**
   * Each call returns a new builder, and each component built from it owns its own set of memoized
   * instances.
   */
  public static ProfileComponent.ProfileComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Each create call captures the field values current at that moment, so a field read before it
   * is assigned would be passed as null and fail with a NullPointerException only later, on get;
   * moving a block above one of its dependencies breaks the graph this way.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final CommonModule commonModuleParam,
      final AuthenticationModule.ProviderModule authenticationModuleParam,
      final CancellationModule.ProviderModule cancellationModuleParam,
      final KeyRecoveryModule.ProviderModule keyRecoveryModuleParam,
      final KeyResetModule.ProviderModule keyResetModuleParam,
      final KeystoreModule.ProviderModule keystoreModuleParam,
      final UserProfileModule.ProviderModule userProfileModuleParam,
      final ProfileProvider.Configuration configurationParam) {
    // InstanceFactory returns the same Configuration object on every get; no DoubleCheck is needed
    // because the instance already exists.
    this.configuration = InstanceFactory.create(configurationParam);

    // DoubleCheck memoizes with double-checked locking, so the first get from any thread builds
    // the CommunicationProvider and every later get returns that same object.
    this.communicationProvider =
        DoubleCheck.provider(
            CommonModule_ProvideCommunicationProviderFactory.create(commonModuleParam,
                configuration));

    // Must follow communicationProvider, whose provider field it captures.
    this.sessionInteractor =
        DoubleCheck.provider(
            CommonModule_ProvideSessionInteractorFactory.create(commonModuleParam,
                communicationProvider));

    // The URL is memoized separately and then passed, together with the configuration, to the
    // keycloak data source below.
    this.keycloakUrl =
        DoubleCheck.provider(AuthenticationModule_ProviderModule_ProvideKeycloakUrlFactory.create(
            authenticationModuleParam, configuration));

    this.keycloakNetworkDatasource =
        DoubleCheck.provider(
            AuthenticationModule_ProviderModule_ProvideKeycloakNetworkDataSourceFactory.create(
                authenticationModuleParam, configuration, keycloakUrl));

    this.authenticationRepository =
        DoubleCheck.provider(AuthenticationRepository_Factory.create(keycloakNetworkDatasource));

    // The KeyStore is memoized, so keystoreDataSource and everything built on it work against one
    // KeyStore object.
    this.keyStore =
        DoubleCheck.provider(KeystoreModule_ProviderModule_ProvideKeystoreFactory.create(
            keystoreModuleParam));

    this.keystoreDataSource =
        DoubleCheck.provider(
            KeystoreModule_ProviderModule_ProvideKeystoreDataSourceFactory.create(
                keystoreModuleParam, keyStore, communicationProvider));

    // Not memoized, so each get asks CommonModule again; its only consumer here,
    // profilePreferencesDataSource, is memoized, so it is resolved once per component.
    this.context = CommonModule_ProvideContextFactory.create(commonModuleParam, configuration);

    // Also left unmemoized; like context, it is read only by the preferences data source below.
    this.localUser =
        UserProfileModule_ProviderModule_ProvideLocalUserFactory.create(userProfileModuleParam,
            communicationProvider);

    // Because this is memoized, context and localUser are each resolved just once, the first time
    // preferences are needed.
    this.profilePreferencesDataSource =
        DoubleCheck.provider(ProfilePreferencesDataSource_Factory.create(context, localUser));

    // Combines keystore and preferences; shared by authentication, key recovery, key generation
    // and profile clearing, which therefore all operate on one repository instance.
    this.encryptionKeysRepository =
        DoubleCheck.provider(
            KeystoreModule_ProviderModule_ProvideEncryptedKeysRepositoryFactory.create(
                keystoreModuleParam, communicationProvider, keystoreDataSource, profilePreferencesDataSource));

    // Needs session, authentication repository and encryption keys, so it must come after all
    // three.
    this.authenticationInteractor =
        DoubleCheck.provider(AuthenticationInteractor_Factory.create(sessionInteractor,
            authenticationRepository, encryptionKeysRepository));

    this.profileUrl =
        DoubleCheck.provider(CommonModule_ProvideProfileUrlFactory.create(commonModuleParam,
            configuration));

    // Cancellation chain: a network source built on profileUrl, a repository over it, and a use
    // case that pairs the repository with the shared session interactor.
    this.cancellationNetworkDataSource =
        DoubleCheck.provider(
            CancellationModule_ProviderModule_ProvideCancellationNetworkFactory.create(
                cancellationModuleParam, communicationProvider, profileUrl));

    this.cancellationRepository =
        DoubleCheck.provider(
            CancellationRepository_Factory.create(cancellationNetworkDataSource));

    this.cancelAccountUseCase =
        DoubleCheck.provider(CancelAccountUseCase_Factory.create(cancellationRepository,
            sessionInteractor));

    // Both converters are memoized, so userProfileConverter and userProfileNetworkDataSource
    // receive the same extendedCoreDataConverter instance.
    this.coreDataConverter =
        DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideCoreDataConverterFactory
            .create(userProfileModuleParam, communicationProvider));

    this.extendedCoreDataConverter =
        DoubleCheck.provider(
            UserProfileModule_ProviderModule_ProvideExtendedCoreDataConverterFactory.create(
                userProfileModuleParam, communicationProvider));

    this.userProfileConverter =
        DoubleCheck.provider(
            UserProfileModule_ProviderModule_ProvideUserProfileConverterFactory.create(
                userProfileModuleParam, coreDataConverter, extendedCoreDataConverter));

    this.consentLogEntryConverter =
        DoubleCheck.provider(
            UserProfileModule_ProviderModule_ProvideConsentLogEntryConverterFactory.create(
                userProfileModuleParam));

    // Has no dependencies; it exists only to feed codeableConceptPlainConverter.
    this.codingPlainConverter = DoubleCheck.provider(CodingPlainConverter_Factory.create());

    this.codeableConceptPlainConverter =
        DoubleCheck.provider(CodeableConceptPlainConverter_Factory.create(codingPlainConverter));

    // Built from the consent log entry and codeable concept converters, so it must follow both.
    this.consentConverter =
        DoubleCheck.provider(
            UserProfileModule_ProviderModule_ProvideConsentHistoryConverterFactory.create(
                userProfileModuleParam, consentLogEntryConverter, codeableConceptPlainConverter));

    // Takes five earlier fields, so it must stay after all of them.
    this.userProfileNetworkDataSource =
        DoubleCheck.provider(
            UserProfileModule_ProviderModule_ProvideUserProfileNetworkFactory.create(
                userProfileModuleParam, communicationProvider, profileUrl, userProfileConverter,
                consentConverter, extendedCoreDataConverter));

    this.userProfileCache =
        DoubleCheck.provider(UserProfileModule_ProviderModule_ProvideUserProfileCacheFactory.create(
                userProfileModuleParam));

    this.userProfileRepository =
        DoubleCheck.provider(UserProfileRepository_Factory.create(userProfileNetworkDataSource,
            userProfileCache));

    // Shares userProfileRepository, encryptionKeysRepository, keystoreDataSource and preferences
    // with other consumers; because each is memoized, key recovery works on the same objects as
    // authentication and profile clearing.
    this.keyRecoveryInteractor =
        DoubleCheck.provider(
            KeyRecoveryModule_ProviderModule_ProvideKeyRecoveryInteractorImplFactory.create(
                keyRecoveryModuleParam, communicationProvider, userProfileRepository,
                encryptionKeysRepository, keystoreDataSource, profilePreferencesDataSource));

    // Key reset chain: network source on the shared profileUrl, then repository, then interactor,
    // each memoized.
    this.keyResetNetworkDataSource =
        DoubleCheck.provider(
            KeyResetModule_ProviderModule_ProvideKeyResetNetworkDataSourceFactory.create(
                keyResetModuleParam, communicationProvider, profileUrl));

    this.keyResetRepository =
        DoubleCheck.provider(KeyResetRepository_Factory.create(keyResetNetworkDataSource));

    this.keyResetInteractor =
        DoubleCheck.provider(KeyResetInteractor_Factory.create(keyResetRepository));

    // The raw cast lets the Provider of KeyRecoveryInteractorImpl pass as whatever provider type
    // the factory declares; it is unchecked, so a mismatch would appear as a ClassCastException
    // only once the value is used as that type.
    this.keyResetUseCase =
        DoubleCheck.provider(KeyResetUseCase_Factory.create(keyResetInteractor, (Provider) keyRecoveryInteractor,
            sessionInteractor));

    this.userProfileInteractor =
        DoubleCheck.provider(UserProfileInteractor_Factory.create(userProfileRepository));

    this.getOrGenerateKeyUseCase =
        DoubleCheck.provider(GetOrGenerateKeyUseCase_Factory.create(encryptionKeysRepository));

    // Clears through the same keystore, preferences and key repository instances that key recovery
    // and authentication hold.
    this.clearProfileUseCase =
        DoubleCheck.provider(ClearProfileUseCase_Factory.create(keystoreDataSource,
            profilePreferencesDataSource, encryptionKeysRepository));

    // Uses the same authentication repository as the authentication interactor and the shared
    // session interactor.
    this.refreshTokenUseCase =
        DoubleCheck.provider(AuthenticationModule_ProviderModule_ProvideRefreshTokenUseCaseFactory
            .create(authenticationModuleParam, authenticationRepository, sessionInteractor));

    // A separate URL from profileUrl, produced by UserProfileModule from the same configuration;
    // only the terms data source reads it.
    this.userProfileUrl =
        DoubleCheck.provider(
            UserProfileModule_ProviderModule_ProvideProfileUrlFactory.create(userProfileModuleParam,
                configuration));

    // Unlike the other URLs, this one is produced without the configuration.
    this.staticWebContentUrl =
        DoubleCheck.provider(
            UserProfileModule_ProviderModule_ProvideStaticWebContentUrlFactory.create(
                userProfileModuleParam));

    this.termConverter =
        DoubleCheck.provider(
            UserProfileModule_ProviderModule_ProvideTermConverterFactory.create(
                userProfileModuleParam));

    // Needs both terms URLs, the configuration and the term converter, so it follows them.
    this.termsNetworkDataSource =
        DoubleCheck.provider(
            UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory.create(
                userProfileModuleParam, communicationProvider, userProfileUrl, staticWebContentUrl,
                configuration, termConverter));

    // Pairs terms from the network with the shared preferences data source.
    this.termsRepository =
        DoubleCheck.provider(
            UserProfileModule_ProviderModule_ProvideTermsRepositoryFactory.create(
                userProfileModuleParam, termsNetworkDataSource, profilePreferencesDataSource));

    this.termsInteractor =
        DoubleCheck.provider(
            UserProfileModule_ProviderModule_ProvideTermsInteractorFactory.create(
                userProfileModuleParam, termsRepository));

    this.loadTermsUseCase =
        DoubleCheck.provider(
            UserProfileModule_ProviderModule_ProvideLoadTermsUseCaseFactory.create(
                userProfileModuleParam, termsInteractor));

    // Built on the same memoized userProfileRepository as the profile interactor and key recovery,
    // so all three share one repository and its cache.
    this.termsConsentInteractor =
        DoubleCheck.provider(TermsConsentInteractor_Factory.create(userProfileRepository));
  }

  /**
   * Because the wrapped provider is already a DoubleCheck, every Lazy returned for it resolves to
   * the same instance, built on the first get from any of them.
   */
  @Override
  public Lazy<EgaAuthenticationInteractor> getAuthenticationInteractor() {
    // The raw cast turns the provider of the concrete class into a provider of the public
    // interface type; it is unchecked, so the concrete class has to implement that interface.
    return DoubleCheck.lazy((Provider) authenticationInteractor);
  }

  @Override
  public Lazy<EgaCancelAccountUseCase> getCancelAccountUseCase() {
    return DoubleCheck.lazy((Provider) cancelAccountUseCase);
  }

  @Override
  public Lazy<EgaClearProfileUseCase> getClearProfileUseCase() {
    return DoubleCheck.lazy((Provider) clearProfileUseCase);
  }

  @Override
  public Lazy<EgaGetOrGenerateKeyUseCase> getGetOrGenerateKeyUseCase() {
    return DoubleCheck.lazy((Provider) getOrGenerateKeyUseCase);
  }

  @Override
  public Lazy<EgaKeyRecoveryInteractor> getKeyRecoveryInteractor() {
    return DoubleCheck.lazy((Provider) keyRecoveryInteractor);
  }

  @Override
  public Lazy<EgaKeyResetUseCase> getKeyResetUseCase() {
    return DoubleCheck.lazy((Provider) keyResetUseCase);
  }

  @Override
  public Lazy<EgaLoadOrStoreTermsUseCase> getLoadTermsUseCase() {
    // No cast is needed here, since the field is already typed to the interface this method
    // returns.
    return DoubleCheck.lazy(loadTermsUseCase);
  }

  @Override
  public Lazy<EgaRefreshTokenUseCase> getRefreshTokenUseCase() {
    return DoubleCheck.lazy(refreshTokenUseCase);
  }

  @Override
  public Lazy<SessionInteractor> getSessionInteractor() {
    // Returns the same instance that the authentication, cancellation, key reset and refresh paths
    // were built with.
    return DoubleCheck.lazy(sessionInteractor);
  }

  @Override
  public Lazy<EgaTermsConsentInteractor> getTermsConsentInteractor() {
    return DoubleCheck.lazy((Provider) termsConsentInteractor);
  }

  @Override
  public Lazy<EgaTermsInteractor> getTermsInteractor() {
    return DoubleCheck.lazy(termsInteractor);
  }

  @Override
  public Lazy<EgaUserProfileInteractor> getUserProfileInteractor() {
    return DoubleCheck.lazy((Provider) userProfileInteractor);
  }

  /**
   * Collects the only runtime input, the Configuration; the modules themselves are created in
   * build.
   */
  private static final class Builder implements ProfileComponent.ProfileComponentBuilder {
    private ProfileProvider.Configuration configuration;

    @Override
    public Builder configuration(ProfileProvider.Configuration configurationParam) {
      // A null is rejected immediately with a NullPointerException, not later when build runs.
      this.configuration = Preconditions.checkNotNull(configurationParam);
      return this;
    }

    @Override
    public ProfileComponent build() {
      // Throws IllegalStateException if configuration was never set, so no component exists
      // without one.
      Preconditions.checkBuilderRequirement(configuration, ProfileProvider.Configuration.class);
      // Each build creates new modules and a new component, so two builds never share memoized
      // objects; calling build again reuses the stored configuration.
      return new DaggerProfileComponent(new CommonModule(),
          new AuthenticationModule.ProviderModule(), new CancellationModule.ProviderModule(),
          new KeyRecoveryModule.ProviderModule(), new KeyResetModule.ProviderModule(),
          new KeystoreModule.ProviderModule(), new UserProfileModule.ProviderModule(), configuration);
    }
  }
}
