/*
 * Builds the object graph behind EventComponent. The Builder collects the three modules. The
 * private constructor stores two of them and calls initialize, which wires a Provider for each
 * dependency. getEventRepository then pulls from those providers to assemble an
 * EventRepositoryImpl. The native hook provider feeds both the event API, and through it the
 * shared EventSource, and the card session used by authentication. EventSource,
 * CardAuthenticationApi and AuthenticationWithRelogin sit in DoubleCheck providers, so each is
 * created once per component and reused; the other providers are not wrapped that way.
 */
package com.ibm.epa.events.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.ibm.epa.apdu.HexUtil;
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
import com.ibm.epa.client.model.event.EventRepository;
import com.ibm.epa.concurrency.ResettableCountDownTimer;
import com.ibm.epa.concurrency.SchedulerProvider;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.util.Base64Decoder;
import com.ibm.epa.util.ResourceStringProvider;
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
import com.ibm.epa.events.impl.EventRepositoryImpl;
import com.ibm.epa.events.impl.EventSource;
import com.ibm.epa.events.usecase.ParseEventsUseCase;
import com.ibm.epa.events.usecase.QueryAsXmlUseCase;
import com.ibm.epa.events.usecase.QueryUseCase;
import com.ibm.epa.events.usecase.SignatureAccessUseCase;
import com.ibm.epa.internal.authentication.secure.ConfigurationStorageService;
import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEventComponent implements EventComponent {
    private final EventModule eventModule;
    private final CoreModule coreModule;
    /**
     * These providers are assigned once in initialize and afterwards only read; each factory keeps
     * the provider references it was given at construction.
     */
    private Provider<NativeHook> nativeHook;
    private Provider<EventApi> eventApi;
    private Provider<JsonConverter> jsonConverter;
    private Provider<EventSource> eventSource;
    private Provider<CardSession> cardSession;
    private Provider<Base64Decoder> base64Decoder;
    private Provider<HexUtil> hexUtil;
    private Provider<Context> context;
    private Provider<SharedPreferences> sharedPreferences;
    private Provider<ConfigurationStorageService> configurationStorageService;
    private Provider<CardAuthenticationApi> cardAuthenticationApi;
    private Provider<SubmitResponse> submitResponse;
    private Provider<NfcCardChannel> nfcCardChannel;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<ResourceStringProvider> resourceStringProvider;
    private Provider<Hasher> hasher;
    private Provider<ParseEventsUseCase> parseEventsUseCase;
    private Provider<ResettableCountDownTimer> resettableCountDownTimer;
    private Provider<AuthenticationWithRelogin> authenticationWithRelogin;

    /**
     * Order matters: each factory receives the provider fields it depends on at construction. A
     * dependency must therefore be assigned before its dependent. Moving the eventApi line above
     * nativeHook would pass null into EventApiFactory, which would then fail on its first get.
     */
    private void initialize(final EventModule eventModuleParam, final AppModule appModuleParam, final CoreModule coreModuleParam) {
        this.nativeHook = new NativeHookFactory(coreModuleParam);
        this.eventApi = new EventApiFactory(eventModuleParam, this.nativeHook);
        this.jsonConverter = new JsonConverterFactory(coreModuleParam);
        // DoubleCheck memoizes: the first get builds the EventSourceImpl, and every later get,
        // from any thread, returns that same instance, so all four use cases share one source.
        this.eventSource = DoubleCheck.provider(new EventSourceFactory(eventModuleParam, this.eventApi, this.jsonConverter));
        this.cardSession = new ProvideHookFactory(appModuleParam, this.nativeHook);
        this.base64Decoder = new Base64DecoderFactory(coreModuleParam);
        this.hexUtil = new HexUtilFactory(coreModuleParam);
        this.context = new ContextFactory(coreModuleParam);
        this.sharedPreferences = new PreferencesFactory(coreModuleParam, this.context);
        this.configurationStorageService = new ProvideConfigStorageFactory(appModuleParam, this.sharedPreferences);
        // Memoized, so submitResponse and authenticationWithRelogin both receive the same
        // CardAuthenticationApi.
        this.cardAuthenticationApi = DoubleCheck.provider(new ProvideSessionManagerFactory(appModuleParam, this.cardSession, this.base64Decoder, this.hexUtil, this.configurationStorageService));
        this.submitResponse = new ProvideCoordinatorFactory(appModuleParam, this.cardAuthenticationApi);
        this.nfcCardChannel = new NfcCardChannelFactory(coreModuleParam);
        this.schedulerProvider = new SchedulerProviderFactory(coreModuleParam);
        this.resourceStringProvider = new ResourceStringProviderFactory(coreModuleParam);
        this.hasher = new HasherFactory(coreModuleParam);
        // This provider feeds only the authentication provider below; getEventRepository builds
        // its own ParseEventsUseCase directly.
        this.parseEventsUseCase = new ParseEventsUseCaseFactory(eventModuleParam, this.eventSource);
        this.resettableCountDownTimer = new ResettableCountDownTimerFactory(coreModuleParam);
        // Memoized, so every repository from this component shares one AuthenticationWithRelogin;
        // the native hook it receives comes from the same provider as the event API.
        this.authenticationWithRelogin = DoubleCheck.provider(new ProvideMainServiceFactory(appModuleParam, this.nativeHook, this.cardAuthenticationApi, this.submitResponse, this.nfcCardChannel, this.schedulerProvider, this.resourceStringProvider, this.hasher, this.parseEventsUseCase, this.resettableCountDownTimer));
    }

    /**
     * Each call assembles a new EventRepositoryImpl with four new use cases. All of them wrap the
     * single memoized EventSource and share the memoized authentication object, and the first call
     * triggers creation of those shared instances.
     */
    public EventRepository getEventRepository() {
        QueryUseCase queryUseCase = Preconditions.checkNotNull(new QueryUseCase(this.eventSource.get()), "Cannot return null from a non-@Nullable @Provides method");
        QueryAsXmlUseCase queryAsXmlUseCase = Preconditions.checkNotNull(new QueryAsXmlUseCase(this.eventSource.get()), "Cannot return null from a non-@Nullable @Provides method");
        ParseEventsUseCase parseEventsUseCase = Preconditions.checkNotNull(new ParseEventsUseCase(this.eventSource.get()), "Cannot return null from a non-@Nullable @Provides method");
        SignatureAccessUseCase signatureAccessUseCase = Preconditions.checkNotNull(new SignatureAccessUseCase(this.eventSource.get()), "Cannot return null from a non-@Nullable @Provides method");
        // The scheduler provider comes from the static factory method on the stored coreModule,
        // not from the schedulerProvider field.
        SchedulerProvider schedulerProvider = SchedulerProviderFactory.provideSchedulerProvider(this.coreModule);
        AuthenticationWithRelogin authentication = this.authenticationWithRelogin.get();
        return Preconditions.checkNotNull(new EventRepositoryImpl(queryUseCase, queryAsXmlUseCase, parseEventsUseCase, signatureAccessUseCase, schedulerProvider, authentication), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only eventModule and coreModule are kept as fields; appModule is used inside initialize
     * alone.
     */
    private DaggerEventComponent(EventModule eventModuleParam, AppModule appModuleParam, CoreModule coreModuleParam) {
        this.eventModule = eventModuleParam;
        this.coreModule = coreModuleParam;
        initialize(eventModuleParam, appModuleParam, coreModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters reject null with a NullPointerException and return the builder for chaining; modules
     * left unset are handled in build.
     */
    public static final class Builder {
        private EventModule eventModule;
        private AppModule appModule;
        private CoreModule coreModule;

        public Builder setEventModule(EventModule eventModule) {
            this.eventModule = Preconditions.checkNotNull(eventModule);
            return this;
        }

        private Builder() {
        }

        /**
         * Stores the AppModule argument, which backs the card session, configuration storage, card
         * authentication and relogin providers.
         */
        public Builder setNativeModule(AppModule nativeModule) {
            this.appModule = Preconditions.checkNotNull(nativeModule);
            return this;
        }

        public Builder setCoreModule(CoreModule coreModule) {
            this.coreModule = Preconditions.checkNotNull(coreModule);
            return this;
        }

        /**
         * EventModule and AppModule fall back to fresh default instances. CoreModule has no
         * default, so checkBuilderRequirement throws IllegalStateException when setCoreModule was
         * never called.
         */
        public EventComponent build() {
            if (eventModule == null) {
                this.eventModule = new EventModule();
            }
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            return new DaggerEventComponent(eventModule, appModule, coreModule);
        }
    }
}
