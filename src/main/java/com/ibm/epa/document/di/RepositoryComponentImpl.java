/*
 * Wires the document repository graph by hand, in the style Dagger generates. The builder collects
 * four modules, the private constructor runs initialize once to chain factory providers, and
 * createDocumentRepository pulls objects from them. The native hook provider feeds the document
 * API, the card session, the event API and the main service client, so it sits at the root of the
 * graph. Providers wrapped in DoubleCheck create their object on first get() and reuse it for the
 * life of the component; the others build a new object on every get().
 */
package com.ibm.epa.document.di;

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
import com.ibm.epa.document.store.DocumentRepositoryImpl;
import com.ibm.epa.document.store.DocumentStore;
import com.ibm.epa.storage.usecase.DownloadDocumentsUseCase;
import com.ibm.epa.storage.usecase.QueryMetadataUseCase;
import com.ibm.epa.storage.usecase.QuerySubmissionSetsUseCase;
import com.ibm.epa.storage.usecase.RemoveDocumentsUseCase;
import com.ibm.epa.storage.usecase.SaveDocumentsUseCase;
import com.ibm.epa.events.EventApi;
import com.ibm.epa.events.di.EventApiFactory;
import com.ibm.epa.events.di.EventModule;
import com.ibm.epa.events.di.EventSourceFactory;
import com.ibm.epa.events.di.ParseEventsUseCaseFactory;
import com.ibm.epa.events.impl.EventSource;
import com.ibm.epa.events.usecase.ParseEventsUseCase;
import com.ibm.epa.internal.authentication.secure.ConfigurationStorageService;
import com.ibm.epa.nativeC.NativeHook;
import com.ibm.epa.client.model.document.DocumentRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryComponentImpl implements RepositoryComponent {
    /**
     * Resolves to the native hook object, seen through the storage DocumentStore type.
     */
    private Provider<com.ibm.epa.storage.DocumentStore> apiProvider;

    private Provider<JsonConverter> mapperProvider;

    /**
     * Scoped, so one DocumentStoreImpl is shared by every use case of every repository this
     * component creates.
     */
    private Provider<DocumentStore> documentStoreProvider;

    /**
     * Scoped main service client with relogin; each repository receives it and hands it to
     * AuthRetry.
     */
    private Provider<AuthenticationWithRelogin> clientProvider;

    private final RepositoryModule repositoryModule;

    private final CoreModule coreModule;

    private Provider<NativeHook> nativeHookProvider;

    private Provider<ResettableCountDownTimer> countdownTimerProvider;
    private Provider<Context> contextProvider;
    private Provider<EventApi> eventApiProvider;
    /**
     * Scoped session manager built from the card session, Base64 and hex helpers and config
     * storage; the coordinator and the main service client both read this one instance.
     */
    private Provider<CardAuthenticationApi> cardAuthProvider;
    private Provider<SubmitResponse> submitResponseProvider;
    private Provider<NfcCardChannel> cardChannelProvider;
    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<HexUtil> hexUtilProvider;
    private Provider<CardSession> cardSessionProvider;
    private Provider<Base64Decoder> base64DecoderProvider;
    private Provider<ConfigurationStorageService> configStorageProvider;
    private Provider<ParseEventsUseCase> parseEventsProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    /**
     * Scoped, so the parse-events use case always reads the same event source.
     */
    private Provider<EventSource> eventSourceProvider;

    private Provider<Hasher> hasherProvider;
    private Provider<ResourceStringProvider> resourceStringProvider;

    /**
     * Private: components come only from Builder.build, which fills in default modules before
     * calling here.
     */
    private RepositoryComponentImpl(RepositoryModule repositoryModuleParam, CoreModule coreModuleParam, AppModule appModuleParam, EventModule eventModuleParam) {
        this.repositoryModule = repositoryModuleParam;
        this.coreModule = coreModuleParam;
        initialize(repositoryModuleParam, coreModuleParam, appModuleParam, eventModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each factory stores the provider objects passed to it, so a field must be
     * assigned before it is handed on, or the factory would store null.
     */
    private void initialize(final RepositoryModule repositoryModuleParam, final CoreModule coreModuleParam, final AppModule appModuleParam, final EventModule eventModuleParam) {
        // Not wrapped in DoubleCheck, so whether consumers share one hook depends on
        // NativeHookFactory and CoreModule.
        this.nativeHookProvider = new NativeHookFactory(coreModuleParam);
        this.apiProvider = new NativeServiceFactory(repositoryModuleParam, nativeHookProvider);
        this.mapperProvider = new JsonConverterFactory(coreModuleParam);
        // DoubleCheck makes the store lazy and per-component: it is built on the first get(), from
        // the API and converter obtained at that moment, and then reused.
        this.documentStoreProvider = DoubleCheck.provider(new DocumentStoreFactory(repositoryModuleParam, apiProvider, mapperProvider));
        this.cardSessionProvider = new ProvideHookFactory(appModuleParam, nativeHookProvider);
        this.base64DecoderProvider = new Base64DecoderFactory(coreModuleParam);
        this.hexUtilProvider = new HexUtilFactory(coreModuleParam);
        this.contextProvider = new ContextFactory(coreModuleParam);
        this.sharedPreferencesProvider = new PreferencesFactory(coreModuleParam, contextProvider);
        this.configStorageProvider = new ProvideConfigStorageFactory(appModuleParam, sharedPreferencesProvider);
        // Needs the card session, decoder, hex and config-storage providers, so those four are
        // assigned above.
        cardAuthProvider = DoubleCheck.provider(new ProvideSessionManagerFactory(appModuleParam, cardSessionProvider, base64DecoderProvider, hexUtilProvider, configStorageProvider));
        this.submitResponseProvider = new ProvideCoordinatorFactory(appModuleParam, cardAuthProvider);
        this.cardChannelProvider = new NfcCardChannelFactory(coreModuleParam);
        this.schedulerProvider = new SchedulerProviderFactory(coreModuleParam);
        this.resourceStringProvider = new ResourceStringProviderFactory(coreModuleParam);
        this.hasherProvider = new HasherFactory(coreModuleParam);
        // The event API is built on the same native hook provider as the document API.
        this.eventApiProvider = new EventApiFactory(eventModuleParam, nativeHookProvider);
        // Scoped event source built from the event API and the JSON converter; mapperProvider is
        // reused from the document store wiring.
        this.eventSourceProvider = DoubleCheck.provider(new EventSourceFactory(eventModuleParam, eventApiProvider, mapperProvider));
        this.parseEventsProvider = new ParseEventsUseCaseFactory(eventModuleParam, eventSourceProvider);
        this.countdownTimerProvider = new ResettableCountDownTimerFactory(coreModuleParam);
        // The nine providers after the module are passed in the order ProvideMainServiceFactory's
        // constructor takes them; swapping two of the same generic type would go unnoticed until
        // run time.
        this.clientProvider = DoubleCheck.provider(new ProvideMainServiceFactory(appModuleParam, nativeHookProvider, cardAuthProvider,  submitResponseProvider, cardChannelProvider, schedulerProvider ,resourceStringProvider, hasherProvider, parseEventsProvider, countdownTimerProvider));
    }

    /**
     * Builds a new repository on every call. Five new use-case objects wrap the one scoped store,
     * and clientProvider.get() returns the scoped client, so repositories from one component share
     * state through these two objects.
     */
    public DocumentRepository createDocumentRepository() {
        // The guards on these new expressions never fire; they only keep the generated shape.
        DownloadDocumentsUseCase downloadUseCase = Preconditions.checkNotNull(new DownloadDocumentsUseCase(documentStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
        SaveDocumentsUseCase saveUseCase = Preconditions.checkNotNull(new SaveDocumentsUseCase(documentStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
        RemoveDocumentsUseCase removeUseCase = Preconditions.checkNotNull(new RemoveDocumentsUseCase(documentStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
        QueryMetadataUseCase queryUseCase = Preconditions.checkNotNull(new QueryMetadataUseCase(documentStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
        QuerySubmissionSetsUseCase submissionQueryUseCase = Preconditions.checkNotNull(new QuerySubmissionSetsUseCase(documentStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
        // The scheduler comes straight from the core module on every call, not from the
        // schedulerProvider field.
        return Preconditions.checkNotNull(new DocumentRepositoryImpl(
                downloadUseCase,
                saveUseCase,
                queryUseCase,
                submissionQueryUseCase,
                removeUseCase,
                SchedulerProviderFactory.provideSchedulerProvider(coreModule),
                clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only the core module is required. Repository, app and event modules default to new
     * no-argument instances in build(), and the event module has no setter, so it is always the
     * default.
     */
    public static final class Builder {
        private RepositoryModule repositoryModule;

        private CoreModule coreModule;

        private AppModule requestModule;
        private EventModule networkModule;

        private Builder() {
        }

        public Builder setRepositoryModule(RepositoryModule repositoryModuleParam) {
            // A null argument throws NullPointerException at once rather than leaving the slot for
            // the default.
            this.repositoryModule = Preconditions.checkNotNull(repositoryModuleParam);
            return this;
        }

        public Builder setCoreModule(CoreModule coreModuleParam) {
            this.coreModule = Preconditions.checkNotNull(coreModuleParam);
            return this;
        }

        public Builder setRequestModule(AppModule requestModuleParam) {
            this.requestModule = Preconditions.checkNotNull(requestModuleParam);
            return this;
        }

        public RepositoryComponent build() {
            if (repositoryModule == null) {
                repositoryModule = new RepositoryModule();
            }
            // Throws IllegalStateException naming CoreModule when setCoreModule was never called;
            // no default is possible here.
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            if (requestModule == null) {
                requestModule = new AppModule();
            }
            if (networkModule == null) {
                networkModule = new EventModule();
            }
            // Argument order matches the private constructor: repository, core, app, then event
            // module.
            return new RepositoryComponentImpl(repositoryModule, coreModule, requestModule, networkModule);
        }
    }
}
