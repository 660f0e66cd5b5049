/*
 * Wires the notification feature's object graph by hand in the shape Dagger generates. configure
 * builds one Provider per dependency, each factory receives the providers it needs, and
 * getRepository pulls the repository from the end of that chain. Data flows from the native hook,
 * which also serves as the notification settings, through the data source and the two use cases
 * into the repository. The repository also needs the scheduler and the relogin handler, which are
 * assembled from AppModule, CoreModule and EventModule factories. Providers wrapped in DoubleCheck
 * cache their first instance for the life of this component, and the rest build a new object on
 * each get.
 */
package com.ibm.epa.feature.notification.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.ibm.epa.client.model.notification.NotificationChannelRepository;
import com.ibm.epa.concurrency.ResettableCountDownTimer;
import com.ibm.epa.concurrency.SchedulerProvider;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.util.Base64Decoder;
import com.ibm.epa.util.ResourceStringProvider;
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
import com.ibm.epa.feature.notification.NotificationSettings;
import com.ibm.epa.feature.notification.data.NotificationChannelDataSource;
import com.ibm.epa.feature.notification.usecase.NotificationChannelsQuery;
import com.ibm.epa.feature.notification.usecase.SetNotificationChannelUseCase;
import com.ibm.epa.internal.authentication.secure.ConfigurationStorageService;
import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The fields hold providers only, and configure, which the constructor calls, assigns each of them
 * exactly once.
 */
public final class DaggerNotificationComponent implements NotificationComponent {
    private Provider<NativeHook> hookProvider;
    private Provider<NotificationChannelsQuery> channelsUseCaseProvider;
    private Provider<EventApi> eventApiProvider;
    private Provider<ResourceStringProvider> resourceStringProvider;
    private Provider<ParseEventsUseCase> parseEventsProvider;
    private Provider<ResettableCountDownTimer> countdownTimerProvider;
    private Provider<NotificationChannelRepository> repositoryProvider;
    private Provider<ConfigurationStorageService> configStorageProvider;
    private Provider<Context> contextProvider;
    private Provider<CardSession> cardSessionProvider;
    private Provider<JsonConverter> converterProvider;
    private Provider<SetNotificationChannelUseCase> setUseCaseProvider;
    private Provider<Hasher> hasherProvider;
    private Provider<SubmitResponse> submitResponseProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<NotificationChannelDataSource> dataSourceProvider;
    private Provider<EventSource> eventSourceProvider;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<CardAuthenticationApi> cardAuthProvider;
    private Provider<NotificationSettings> settingsProvider;
    private Provider<HexUtil> hexUtilProvider;
    private Provider<AuthenticationWithRelogin> authenticationProvider;
    private Provider<Base64Decoder> base64DecoderProvider;
    private Provider<NfcCardChannel> cardChannelProvider;

    /**
     * Order matters here. Java passes each field's current value to a factory at construction, so
     * a field must be assigned before any later line passes it on. Moving a line earlier would
     * hand that factory a null provider, and its first get would fail with a NullPointerException.
     */
    private void configure(NotificationModule notificationModule, CoreModule coreModule, AppModule appModule, EventModule eventModule) {
        this.hookProvider = new NativeHookFactory(coreModule);
        this.settingsProvider = new NotificationSettingsFactory(notificationModule, this.hookProvider);
        this.converterProvider = new JsonConverterFactory(coreModule);
        // This provider is scoped and both use-case factories below receive it, so every use case
        // they build reads and writes through one data source instance.
        this.dataSourceProvider = DoubleCheck.provider(new NotificationDataSourceFactory(notificationModule, this.settingsProvider, this.converterProvider));
        // This factory is unscoped, so each get builds a new use case; only the data source
        // beneath it is shared.
        this.setUseCaseProvider = new SetNotificationChannelFactory(notificationModule, this.dataSourceProvider);
        this.channelsUseCaseProvider = new NotificationQueryFactory(notificationModule, this.dataSourceProvider);
        this.schedulerProvider = new SchedulerProviderFactory(coreModule);
        // The same hook provider feeds the settings, this card session, the event API and the
        // authentication service.
        this.cardSessionProvider = new ProvideHookFactory(appModule, this.hookProvider);
        this.base64DecoderProvider = new Base64DecoderFactory(coreModule);
        this.hexUtilProvider = new HexUtilFactory(coreModule);
        this.contextProvider = new ContextFactory(coreModule);
        this.sharedPreferencesProvider = new PreferencesFactory(coreModule, this.contextProvider);
        this.configStorageProvider = new ProvideConfigStorageFactory(appModule, this.sharedPreferencesProvider);
        // Scoped, so submitResponseProvider and authenticationProvider both receive the same session manager.
        this.cardAuthProvider = DoubleCheck.provider(new ProvideSessionManagerFactory(appModule, this.cardSessionProvider, this.base64DecoderProvider, this.hexUtilProvider, this.configStorageProvider));
        this.submitResponseProvider = new ProvideCoordinatorFactory(appModule, this.cardAuthProvider);
        this.cardChannelProvider = new NfcCardChannelFactory(coreModule);
        this.resourceStringProvider = new ResourceStringProviderFactory(coreModule);
        this.hasherProvider = new HasherFactory(coreModule);
        this.eventApiProvider = new EventApiFactory(eventModule, this.hookProvider);
        // Scoped event source, shared by every parse-events use case built through parseEventsProvider.
        this.eventSourceProvider = DoubleCheck.provider(new EventSourceFactory(eventModule, this.eventApiProvider, this.converterProvider));
        this.parseEventsProvider = new ParseEventsUseCaseFactory(eventModule, this.eventSourceProvider);
        this.countdownTimerProvider = new ResettableCountDownTimerFactory(coreModule);
        // This authentication service is scoped and takes nine providers, including the shared
        // session manager and the event parsing. The repository factory below receives this cached
        // instance.
        this.authenticationProvider = DoubleCheck.provider(new ProvideMainServiceFactory(appModule, this.hookProvider, this.cardAuthProvider, this.submitResponseProvider, this.cardChannelProvider, this.schedulerProvider, this.resourceStringProvider, this.hasherProvider, this.parseEventsProvider, this.countdownTimerProvider));
        // This line comes last because it needs the two use-case providers, the scheduler provider
        // and the authentication provider assigned above. It is scoped, so getRepository returns
        // one repository per component.
        this.repositoryProvider = DoubleCheck.provider(new NotificationRepositoryFactory(notificationModule, this.setUseCaseProvider, this.channelsUseCaseProvider, this.schedulerProvider, this.authenticationProvider));
    }

    /**
     * The first call builds the whole chain the repository depends on, and DoubleCheck guards
     * against concurrent first calls. Later calls return the cached instance.
     */
    public NotificationChannelRepository getRepository() {
        return this.repositoryProvider.get();
    }

    /**
     * The constructor is private, so instances only come from Builder.build, which makes sure all
     * four modules are non-null before configure runs.
     */
    private DaggerNotificationComponent(NotificationModule notificationModule, CoreModule coreModule, AppModule appModule, EventModule eventModule) {
        configure(notificationModule, coreModule, appModule, eventModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the four modules. The field names differ from the types they hold: dataModule
     * carries the AppModule, configModule the CoreModule, schedulerModule the EventModule and
     * settingsModule the NotificationModule.
     */
    public static final class Builder {
        private AppModule dataModule;
        private CoreModule configModule;
        private EventModule schedulerModule;
        private NotificationModule settingsModule;

        public Builder settingsModule(NotificationModule notificationModule) {
            // A null argument fails at once with a NullPointerException instead of letting build
            // fall back to a default.
            this.settingsModule = Preconditions.checkNotNull(notificationModule);
            return this;
        }

        private Builder() {
        }

        /**
         * CoreModule has no default, so this setter must be called before build.
         */
        public Builder configModule(CoreModule coreModule) {
            this.configModule = Preconditions.checkNotNull(coreModule);
            return this;
        }

        public Builder dataModule(AppModule appModule) {
            this.dataModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Only CoreModule is mandatory, and the other three fall back to fresh instances when
         * unset. The EventModule is always a fresh instance because no setter assigns it.
         */
        public NotificationComponent build() {
            if (this.settingsModule == null) {
                this.settingsModule = new NotificationModule();
            }
            // Throws an IllegalStateException naming CoreModule if configModule was never set.
            Preconditions.checkBuilderRequirement(this.configModule, CoreModule.class);
            if (this.dataModule == null) {
                this.dataModule = new AppModule();
            }
            if (this.schedulerModule == null) {
                this.schedulerModule = new EventModule();
            }
            return new DaggerNotificationComponent(this.settingsModule, this.configModule, this.dataModule, this.schedulerModule);
        }
    }
}
