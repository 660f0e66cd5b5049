/*
 * Builds the provider graph behind AppComponent, ending in the AuthenticationWithRelogin returned
 * by getService. The Builder collects the three modules, and the private constructor hands them to
 * initialize, which assigns one Provider field per binding. Each factory receives the Provider
 * fields it depends on, so a get call walks down that chain on demand. NativeHook feeds the card
 * session, the event API and the main service, while one CardAuthenticationApi is shared by the
 * submit-response wrapper and the authenticator.
 */
package com.ibm.epa.b.a.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.ibm.epa.apdu.HexUtil;
import com.ibm.epa.concurrency.ResettableCountDownTimer;
import com.ibm.epa.concurrency.SchedulerProvider;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.util.Base64Decoder;
import com.ibm.epa.util.ResourceStringProvider;
import com.ibm.epa.auth.AuthenticationWithRelogin;
import com.ibm.epa.auth.CardSession;
import com.ibm.epa.auth.NfcCardChannel;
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
import com.ibm.epa.internal.authentication.secure.ConfigurationStorageService;
import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires all providers for the component. Only the session manager, the EventSource and the main
 * service are DoubleCheck-scoped here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Not DoubleCheck-wrapped, so whether the card session, event API and main service see one
  // NativeHook rests on NativeHookFactory.
  private Provider<NativeHook> nativeHookProvider;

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

  private Provider<EventApi> eventApiProvider;

  private Provider<JsonConverter> jsonConverterProvider;

  private Provider<EventSource> eventSourceProvider;

  private Provider<ParseEventsUseCase> parseEventsProvider;

  private Provider<ResettableCountDownTimer> countdownTimerProvider;

  private Provider<AuthenticationWithRelogin> authenticationProvider;

  // EventModule arrives as networkModuleParam and CoreModule as storageModuleParam; initialize
  // passes them on unchanged.
  private DaggerAppComponent(AppModule appModuleParam, EventModule networkModuleParam,
      CoreModule storageModuleParam) {

    initialize(appModuleParam, networkModuleParam, storageModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters: each factory captures the Provider field values when it is constructed, so a
  // dependency must be assigned before any factory that takes it; building cardAuthProvider before
  // configStorageProvider, for example, would hand it a null provider that fails on first get.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final EventModule networkModuleParam, final CoreModule storageModuleParam) {
    this.nativeHookProvider = new NativeHookFactory(storageModuleParam);
    // The card session is the NativeHook itself, returned through ProvideHookFactory, so it
    // follows nativeHookProvider's scope.
    this.cardSessionProvider = new ProvideHookFactory(appModuleParam, nativeHookProvider);
    this.base64DecoderProvider = new Base64DecoderFactory(storageModuleParam);
    this.hexUtilProvider = new HexUtilFactory(storageModuleParam);
    this.contextProvider = new ContextFactory(storageModuleParam);
    // SharedPreferences are derived from the Context provider, then wrapped by the config storage
    // on the next step.
    this.sharedPreferencesProvider = new PreferencesFactory(storageModuleParam, contextProvider);
    this.configStorageProvider = new ProvideConfigStorageFactory(appModuleParam, sharedPreferencesProvider);
    // Scoped so that submitResponseProvider and authenticationProvider share the one
    // CardAuthenticationApi on which ProvideMainServiceFactory calls init.
    this.cardAuthProvider = DoubleCheck.provider(new ProvideSessionManagerFactory(appModuleParam, cardSessionProvider, base64DecoderProvider, hexUtilProvider, configStorageProvider));
    // Unscoped, so each get builds a new SubmitResponse, but each one wraps the same scoped
    // CardAuthenticationApi.
    this.submitResponseProvider = new ProvideCoordinatorFactory(appModuleParam, cardAuthProvider);
    this.cardChannelProvider = new NfcCardChannelFactory(storageModuleParam);
    this.schedulerProvider = new SchedulerProviderFactory(storageModuleParam);
    this.resourceStringProvider = new ResourceStringProviderFactory(storageModuleParam);
    this.hasherProvider = new HasherFactory(storageModuleParam);
    this.eventApiProvider = new EventApiFactory(networkModuleParam, nativeHookProvider);
    this.jsonConverterProvider = new JsonConverterFactory(storageModuleParam);
    // Scoped, so every ParseEventsUseCase built from parseEventsProvider reads from one
    // EventSource.
    this.eventSourceProvider = DoubleCheck.provider(new EventSourceFactory(networkModuleParam, eventApiProvider, jsonConverterProvider));
    this.parseEventsProvider = new ParseEventsUseCaseFactory(networkModuleParam, eventSourceProvider);
    this.countdownTimerProvider = new ResettableCountDownTimerFactory(storageModuleParam);
    // Takes nine providers; the resulting service is cached twice, by DoubleCheck here and by the
    // service field on appModuleParam inside the factory.
    this.authenticationProvider = DoubleCheck.provider(new ProvideMainServiceFactory(appModuleParam, nativeHookProvider, cardAuthProvider, submitResponseProvider, cardChannelProvider, schedulerProvider, resourceStringProvider, hasherProvider, parseEventsProvider, countdownTimerProvider));
  }

  // Returns the same instance on every call for this component; the first call builds the whole
  // authenticator graph.
  public AuthenticationWithRelogin getService() {
    return authenticationProvider.get();
  }

  // Collects modules; only CoreModule has to be supplied, and the other two default to fresh
  // instances in build.
  public static final class Builder {
    private AppModule appModule;

    private EventModule networkModule;

    private CoreModule storageModule;

    private Builder() {
    }

    /**
     * Each setter rejects null with a NullPointerException from checkNotNull; a later call
     * replaces the module set earlier.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(EventModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder storageModule(CoreModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * Throws IllegalStateException when storageModule was never set. Each build makes a new
     * component with its own DoubleCheck caches, but passing one AppModule to two builders shares
     * its cached service between them.
     */
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (networkModule == null) {
        this.networkModule = new EventModule();
      }
      Preconditions.checkBuilderRequirement(storageModule, CoreModule.class);
      return new DaggerAppComponent(appModule, networkModule, storageModule);
    }
  }
}
