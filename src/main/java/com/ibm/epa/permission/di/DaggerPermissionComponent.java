/*
 * Builds a permission repository from four modules. A Builder collects the modules, the
 * constructor links a graph of providers once, and createPermissionRepository pulls from that
 * graph on each call. Providers are lazy, so nothing is built until createPermissionRepository
 * first calls get. The permission data source, card authentication API, event source and main
 * authentication service are wrapped in DoubleCheck, so each is built at most once per component
 * and shared by every repository it returns; the other providers are not memoized here. The native
 * hook provider feeds the permission API, the card session, the event API and the main service.
 */
package com.ibm.epa.permission.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.ibm.epa.apdu.HexUtil;
import com.ibm.epa.client.model.permission.PermissionRepository;
import com.ibm.epa.concurrency.ResettableCountDownTimer;
import com.ibm.epa.concurrency.SchedulerProvider;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.util.Base64Decoder;
import com.ibm.epa.util.ResourceStringProvider;
import com.ibm.epa.internal.authentication.secure.ConfigurationStorageService;
import com.ibm.epa.nativeC.NativeHook;
import com.ibm.epa.auth.AuthenticationWithRelogin;
import com.ibm.epa.auth.CardSession;
import com.ibm.epa.auth.NfcCardChannel;
import com.ibm.epa.b.a.di.AppModule;
import com.ibm.epa.b.a.di.ProvideConfigStorageFactory;
import com.ibm.epa.b.a.di.ProvideCoordinatorFactory;
import com.ibm.epa.b.a.di.ProvideHookFactory;
import com.ibm.epa.b.a.di.ProvideMainServiceFactory;
import com.ibm.epa.b.a.di.ProvideSessionManagerFactory;
import com.ibm.epa.b.a.hashing.Hasher;
import com.ibm.epa.auth.impl.CardAuthenticationApi;
import com.ibm.epa.auth.wrap.SubmitResponse;
import com.ibm.epa.di.providers.NfcCardChannelFactory;
import com.ibm.epa.di.providers.ContextFactory;
import com.ibm.epa.di.providers.CoreModule;
import com.ibm.epa.di.providers.HasherFactory;
import com.ibm.epa.di.providers.ResourceStringProviderFactory;
import com.ibm.epa.di.providers.NativeHookFactory;
import com.ibm.epa.di.providers.PreferencesFactory;
import com.ibm.epa.di.providers.HexUtilFactory;
import com.ibm.epa.di.providers.ResettableCountDownTimerFactory;
import com.ibm.epa.di.providers.Base64DecoderFactory;
import com.ibm.epa.di.providers.SchedulerProviderFactory;
import com.ibm.epa.di.providers.JsonConverterFactory;
import com.ibm.epa.events.EventApi;
import com.ibm.epa.events.di.EventApiFactory;
import com.ibm.epa.events.di.EventModule;
import com.ibm.epa.events.di.EventSourceFactory;
import com.ibm.epa.events.di.ParseEventsUseCaseFactory;
import com.ibm.epa.events.impl.EventSource;
import com.ibm.epa.events.usecase.ParseEventsUseCase;
import com.ibm.epa.permission.api.PermissionApi;
import com.ibm.epa.permission.impl.PermissionDataSource;
import com.ibm.epa.permission.impl.PermissionRepositoryImpl;
import com.ibm.epa.permission.usecase.InitPermissionSignerUseCase;
import com.ibm.epa.permission.usecase.DeletePermissionUseCase;
import com.ibm.epa.permission.usecase.GetAuthTokenUseCase;
import com.ibm.epa.permission.usecase.GrantPermissionWithExpiryUseCase;
import com.ibm.epa.permission.usecase.GrantPermissionWithSignatureUseCase;
import com.ibm.epa.permission.usecase.ListPermissionsUseCase;
import com.ibm.epa.permission.usecase.QueryDirectoryUseCase;
import com.ibm.epa.permission.usecase.ReplacePermissionUseCase;
import com.ibm.epa.permission.usecase.AddPermissionUseCase;
import com.ibm.epa.permission.usecase.ReplacePermissionWithExpiryUseCase;
import com.ibm.epa.permission.usecase.ReplacePermissionWithSignatureUseCase;
import com.ibm.epa.permission.usecase.UpdateAccessUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPermissionComponent implements PermissionComponent {
  private final PermissionModule module;

  /**
   * Each provider field is assigned once in initialize. Afterwards only
   * permissionDataSourceProvider and authenticationProvider are read, by
   * createPermissionRepository.
   */
  private Provider<PermissionApi> permissionApiProvider;

  private Provider<JsonConverter> jsonConverterProvider;

  private Provider<PermissionDataSource> permissionDataSourceProvider;

  private Provider<CardSession> cardSessionProvider;

  private Provider<Base64Decoder> base64DecoderProvider;

  private Provider<HexUtil> hexUtilProvider;

  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<ConfigurationStorageService> configStorageProvider;

  private Provider<CardAuthenticationApi> cardAuthProvider;

  private Provider<SubmitResponse> submitResponseProvider;

  private Provider<NfcCardChannel> cardChannelProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ResourceStringProvider> resourceStringProvider;

  private Provider<Hasher> hasherProvider;

  private Provider<NativeHook> nativeHookProvider;

  private Provider<EventApi> eventApiProvider;

  private Provider<EventSource> eventSourceProvider;

  private Provider<ParseEventsUseCase> parseEventsProvider;

  private Provider<ResettableCountDownTimer> countdownTimerProvider;

  private Provider<AuthenticationWithRelogin> authenticationProvider;

  /**
   * Kept because createPermissionRepository calls static factory methods and the base64Decoder and
   * hasher methods on this module directly, instead of going through the stored providers.
   */
  private final CoreModule sharedModule;

  private DaggerPermissionComponent(
      PermissionModule module,
      AppModule hookModule,
      EventModule dataModule,
      CoreModule sharedModule) {
    // Only module and sharedModule are kept as fields. hookModule and dataModule stay reachable
    // only through the factories that initialize passes them to.
    this.module = module;
    this.sharedModule = sharedModule;
    initialize(module, hookModule, dataModule, sharedModule);
  }

  private void initialize(
      final PermissionModule module,
      final AppModule hookModule,
      final EventModule dataModule,
      final CoreModule sharedModule) {
    // Assignment order matters here. Each factory captures the provider objects passed to its
    // constructor, so a provider must be assigned before any factory that takes it. Moving this
    // line below the permission API line would hand PermissionApiFactory a null provider.
    this.nativeHookProvider = new NativeHookFactory(sharedModule);
    // The permission API is the native hook object itself, fetched again from nativeHookProvider
    // on every get.
    this.permissionApiProvider = new PermissionApiFactory(module, nativeHookProvider);
    this.jsonConverterProvider = new JsonConverterFactory(sharedModule);
    // Memoized so that the twelve use cases built in createPermissionRepository, across all calls,
    // share one data source per component.
    this.permissionDataSourceProvider =
        DoubleCheck.provider(
            new RepositoryFactory(module, permissionApiProvider, jsonConverterProvider));
    this.cardSessionProvider = new ProvideHookFactory(hookModule, nativeHookProvider);
    this.base64DecoderProvider = new Base64DecoderFactory(sharedModule);
    this.hexUtilProvider = new HexUtilFactory(sharedModule);
    this.contextProvider = new ContextFactory(sharedModule);
    // This line and the next form a chain: Context feeds SharedPreferences, which feeds the
    // configuration storage used by the card authentication API.
    this.sharedPreferencesProvider = new PreferencesFactory(sharedModule, contextProvider);
    this.configStorageProvider = new ProvideConfigStorageFactory(hookModule, sharedPreferencesProvider);
    // Memoized, so the card session, decoder, hex helper and config storage are read once, on the
    // first get. The resulting CardAuthenticationApi is shared by submitResponseProvider and the
    // main service.
    this.cardAuthProvider = DoubleCheck.provider(new ProvideSessionManagerFactory(hookModule,
        cardSessionProvider, base64DecoderProvider, hexUtilProvider, configStorageProvider));
    // Not memoized itself, but it is given the memoized cardAuthProvider, so any
    // CardAuthenticationApi it reads is the shared one.
    this.submitResponseProvider = new ProvideCoordinatorFactory(hookModule, cardAuthProvider);
    this.cardChannelProvider = new NfcCardChannelFactory(sharedModule);
    this.schedulerProvider = new SchedulerProviderFactory(sharedModule);
    this.resourceStringProvider = new ResourceStringProviderFactory(sharedModule);
    this.hasherProvider = new HasherFactory(sharedModule);
    this.eventApiProvider = new EventApiFactory(dataModule,
        nativeHookProvider);
    // One event source per component, reached through parseEventsProvider by the main
    // service.
    this.eventSourceProvider =
        DoubleCheck.provider(new EventSourceFactory(dataModule, eventApiProvider, jsonConverterProvider));
    // Not memoized. It draws on the memoized event source, so parsers made here work against one
    // EventSource per component.
    this.parseEventsProvider =
        new ParseEventsUseCaseFactory(dataModule, eventSourceProvider);
    this.countdownTimerProvider = new ResettableCountDownTimerFactory(sharedModule);
    // The first get pulls from nine providers, building the card authentication graph and the
    // event source along the way. Later gets, including those from later repositories, return the
    // same AuthenticationWithRelogin.
    this.authenticationProvider =
        DoubleCheck.provider(new ProvideMainServiceFactory(hookModule,
            nativeHookProvider,
            cardAuthProvider,
            submitResponseProvider,
            cardChannelProvider,
            schedulerProvider,
            resourceStringProvider,
            hasherProvider,
            parseEventsProvider, countdownTimerProvider));
  }

  /**
   * The returned builder must receive a CoreModule through setSharedModule before build succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new outer repository and new use-case objects, but all of them wrap the
   * shared data source and main service. The string provider, schedulers and countdown timer are taken
   * through static factory calls on sharedModule each time, not through the stored providers. A
   * null from a provided value fails fast with a NullPointerException carrying the given message.
   */
  public PermissionRepository createPermissionRepository() {
    // Arguments are evaluated left to right. On the first call, the first use case triggers
    // creation of the data source (and through it the permission API and JSON converter), and only
    // then is the main service built. The decoder and hasher come straight from sharedModule
    // methods, not from base64DecoderProvider or hasherProvider.
    return Preconditions.checkNotNull(new PermissionRepositoryImpl(
        Preconditions.checkNotNull(new AddPermissionUseCase(permissionDataSourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(new GrantPermissionWithSignatureUseCase(permissionDataSourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(new GrantPermissionWithExpiryUseCase(permissionDataSourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(new GetAuthTokenUseCase(permissionDataSourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(new InitPermissionSignerUseCase(permissionDataSourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(new ListPermissionsUseCase(permissionDataSourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(new QueryDirectoryUseCase(permissionDataSourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(new UpdateAccessUseCase(permissionDataSourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(new ReplacePermissionUseCase(permissionDataSourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(new ReplacePermissionWithSignatureUseCase(permissionDataSourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(new ReplacePermissionWithExpiryUseCase(permissionDataSourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(new DeletePermissionUseCase(permissionDataSourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"),
        authenticationProvider.get(),
        ResourceStringProviderFactory.provideResourceStringProvider(sharedModule),
        SchedulerProviderFactory.provideSchedulerProvider(sharedModule),
        Preconditions.checkNotNull(sharedModule.base64Decoder(),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(sharedModule.hasher(),
            "Cannot return null from a non-@Nullable @Provides method"),
        ResettableCountDownTimerFactory.provideResettableCountDownTimer(sharedModule)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holds the modules until build. There is no setter for dataModule, so build always uses a new
   * EventModule.
   */
  public static final class Builder {
    private PermissionModule module;

    private AppModule hookModule;

    private EventModule dataModule;

    private CoreModule sharedModule;

    private Builder() {
    }

    /**
     * checkNotNull throws a NullPointerException at once on null, instead of deferring the failure
     * to build. A later call replaces the earlier module.
     */
    public Builder setModule(PermissionModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Same null rule as setModule. When left unset, build falls back to a new AppModule.
     */
    public Builder setHookModule(AppModule hookModule) {
      this.hookModule = Preconditions.checkNotNull(hookModule);
      return this;
    }

    /**
     * Unlike the other modules, this one has no default, so it must be set before build.
     */
    public Builder setSharedModule(CoreModule sharedModule) {
      this.sharedModule = Preconditions.checkNotNull(sharedModule);
      return this;
    }

    /**
     * Each call creates a new component with its own memoized objects. Any default module created
     * here is stored in the builder, so a second build reuses those same module instances.
     */
    public PermissionComponent build() {
      if (module == null) {
        this.module = new PermissionModule();
      }
      if (hookModule == null) {
        this.hookModule = new AppModule();
      }
      if (dataModule == null) {
        this.dataModule = new EventModule();
      }
      // Throws IllegalStateException when setSharedModule was never called.
      Preconditions.checkBuilderRequirement(sharedModule, CoreModule.class);
      return new DaggerPermissionComponent(module, hookModule, dataModule, sharedModule);
    }
  }
}
