/*
 * Builds the device repository object graph in the form Dagger generates. The builder collects
 * modules, and the constructor stores two of them and calls initialize. initialize chains factory
 * providers from the native hook through the device data source, card authentication and event
 * parsing. createDeviceRepository then pulls from those providers to assemble a
 * DeviceRepositoryImpl. Four providers are wrapped in DoubleCheck, so the data source, card
 * authentication API, event source and relogin authenticator are each built at most once per
 * component and shared by every later call. A CoreModule must be supplied; the other modules fall
 * back to new instances.
 */
package com.ibm.epa.device.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.ibm.epa.apdu.HexUtil;
import com.ibm.epa.client.model.device.DeviceRepository;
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
import com.ibm.epa.device.api.DeviceApi;
import com.ibm.epa.device.data.DeviceDataSource;
import com.ibm.epa.device.data.DeviceRepositoryImpl;
import com.ibm.epa.device.usecase.GetDevicesUseCase;
import com.ibm.epa.device.usecase.LockDeviceUseCase;
import com.ibm.epa.device.usecase.RemoveDeviceUseCase;
import com.ibm.epa.device.usecase.RenameDeviceUseCase;
import com.ibm.epa.device.usecase.UnlockDeviceUseCase;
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

public final class DaggerDeviceRepositoryComponent implements DeviceRepositoryComponent {
    private final DeviceModule deviceModule;

    /**
     * Kept after construction because createDeviceRepository hands it to the static scheduler
     * provide method.
     */
    private final CoreModule storageModule;

    /**
     * Built from nativeHook and consumed only by eventSource; it is not wrapped in DoubleCheck, so
     * each get goes back to EventApiFactory.
     */
    private Provider<EventApi> eventApi;

    private Provider<ResettableCountDownTimer> resettableCountDownTimer;

    /**
     * Consumed only by the relogin authenticator's factory.
     */
    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<Hasher> hasher;

    private Provider<NativeHook> nativeHook;

    private Provider<JsonConverter> jsonConverter;

    /**
     * Yields the NativeHook from nativeHook as the DeviceApi (see HookAdapterFactory), so device
     * calls reach a hook of the same type that card session and events use.
     */
    private Provider<DeviceApi> hookAdapter;

    /**
     * Memoized: the first get builds a DeviceDataSourceImpl and later gets return that instance.
     */
    private Provider<DeviceDataSource> deviceStore;

    private Provider<HexUtil> hexUtil;

    private Provider<Context> context;

    private Provider<SharedPreferences> preferences;

    private Provider<ConfigurationStorageService> configStorage;

    /**
     * The CardSession that the card authentication API is built on, supplied from nativeHook.
     */
    private Provider<CardSession> cardSession;

    private Provider<Base64Decoder> base64Decoder;

    private Provider<CardAuthenticationApi> cardAuthenticationApi;

    /**
     * Not wrapped in DoubleCheck; each get goes back to ProvideCoordinatorFactory with the shared
     * CardAuthenticationApi.
     */
    private Provider<SubmitResponse> submitResponse;

    private Provider<NfcCardChannel> nfcCardChannel;

    private Provider<ResourceStringProvider> resourceStringProvider;

    private Provider<EventSource> eventSource;

    /**
     * Draws on the single memoized eventSource and feeds the relogin authenticator.
     */
    private Provider<ParseEventsUseCase> parseEventsUseCase;

    /**
     * Memoized, so every createDeviceRepository call on one component hands out the same
     * authenticator.
     */
    private Provider<AuthenticationWithRelogin> authenticationWithRelogin;

    /**
     * Order matters here. Each factory captures the provider field as it stands when the factory
     * is built, so a dependency must be assigned above its first use. For example, nativeHook must
     * exist before hookAdapter, cardSession and eventApi are created, or they would capture null.
     */
    private void initialize(final DeviceModule deviceModuleParam,
            final CoreModule storageModuleParam, final AppModule indexModuleParam,
            final EventModule transportModuleParam) {
        this.nativeHook = new NativeHookFactory(storageModuleParam);
        this.hookAdapter = new HookAdapterFactory(deviceModuleParam, nativeHook);
        this.jsonConverter = new JsonConverterFactory(storageModuleParam);
        this.deviceStore =
                DoubleCheck.provider(new DeviceStoreFactory(deviceModuleParam, hookAdapter, jsonConverter));
        this.cardSession = new ProvideHookFactory(indexModuleParam, nativeHook);
        this.base64Decoder = new Base64DecoderFactory(storageModuleParam);
        this.hexUtil = new HexUtilFactory(storageModuleParam);
        this.context = new ContextFactory(storageModuleParam);
        this.preferences = new PreferencesFactory(storageModuleParam, context);
        this.configStorage = new ProvideConfigStorageFactory(indexModuleParam, preferences);
        // Also memoized, so submitResponse and authenticationWithRelogin both receive the same
        // CardAuthenticationApi.
        this.cardAuthenticationApi = DoubleCheck.provider(new ProvideSessionManagerFactory(indexModuleParam,
                cardSession, base64Decoder, hexUtil, configStorage));
        this.submitResponse = new ProvideCoordinatorFactory(indexModuleParam, cardAuthenticationApi);
        this.nfcCardChannel = new NfcCardChannelFactory(storageModuleParam);
        this.schedulerProvider = new SchedulerProviderFactory(storageModuleParam);
        this.resourceStringProvider = new ResourceStringProviderFactory(storageModuleParam);
        this.hasher = new HasherFactory(storageModuleParam);
        this.eventApi = new EventApiFactory(transportModuleParam, nativeHook);
        // One EventSource per component; parseEventsUseCase below depends on it, so it must be
        // assigned first.
        this.eventSource = DoubleCheck.provider(
                new EventSourceFactory(transportModuleParam, eventApi, jsonConverter));
        this.parseEventsUseCase =
                new ParseEventsUseCaseFactory(transportModuleParam, eventSource);
        this.resettableCountDownTimer = new ResettableCountDownTimerFactory(storageModuleParam);
        this.authenticationWithRelogin = DoubleCheck.provider(new ProvideMainServiceFactory(indexModuleParam,
                nativeHook, cardAuthenticationApi, submitResponse, nfcCardChannel, schedulerProvider,
                resourceStringProvider, hasher,
                parseEventsUseCase, resettableCountDownTimer));
    }

    /**
     * Builds a new DeviceRepositoryImpl on each call. Its use cases wrap the one memoized
     * DeviceDataSource and it carries the one memoized authenticator, so repositories from the
     * same component share state through them. The first call triggers the lazy chains:
     * deviceStore pulls hookAdapter and jsonConverter, and authenticationWithRelogin pulls card
     * authentication, event parsing and the rest of its dependencies.
     */
    public DeviceRepository createDeviceRepository() {
        // deviceStore.get is called five times here, but because it is memoized each call returns
        // the same data source.
        GetDevicesUseCase getDevicesUseCase = Preconditions.checkNotNull(
                new GetDevicesUseCase(deviceStore.get()),
                "Cannot return null from a non-@Nullable @Provides method");
        RemoveDeviceUseCase removeDeviceUseCase = Preconditions.checkNotNull(
                new RemoveDeviceUseCase(deviceStore.get()),
                "Cannot return null from a non-@Nullable @Provides method");
        RenameDeviceUseCase renameDeviceUseCase = Preconditions.checkNotNull(
                new RenameDeviceUseCase(deviceStore.get()),
                "Cannot return null from a non-@Nullable @Provides method");
        UnlockDeviceUseCase unlockDeviceUseCase = Preconditions.checkNotNull(
                new UnlockDeviceUseCase(deviceStore.get()),
                "Cannot return null from a non-@Nullable @Provides method");
        LockDeviceUseCase lockDeviceUseCase = Preconditions.checkNotNull(
                new LockDeviceUseCase(deviceStore.get()),
                "Cannot return null from a non-@Nullable @Provides method");
        AuthenticationWithRelogin authentication = authenticationWithRelogin.get();
        // The schedulers come from the static provide method with the stored storageModule, not
        // from schedulerProvider. storageModule is read only here.
        SchedulerProvider schedulers = SchedulerProviderFactory.provideSchedulerProvider(storageModule);
        return Preconditions.checkNotNull(new DeviceRepositoryImpl(getDevicesUseCase,
                        removeDeviceUseCase, renameDeviceUseCase, unlockDeviceUseCase,
                        lockDeviceUseCase, schedulers, authentication),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores the device and core modules, then lets initialize wire the provider chains. The
     * DoubleCheck-wrapped providers build nothing until their first get.
     */
    private DaggerDeviceRepositoryComponent(final DeviceModule deviceModuleParam,
            final CoreModule storageModuleParam, final AppModule indexModuleParam,
            final EventModule transportModuleParam) {
        this.deviceModule = deviceModuleParam;
        this.storageModule = storageModuleParam;
        initialize(deviceModuleParam, storageModuleParam, indexModuleParam, transportModuleParam);
    }

    /**
     * Entry point for creating the component; call setStorageModule before build.
     */
    public static DeviceRepositoryBuilder builder() {
        return new DeviceRepositoryBuilder();
    }

    /**
     * Each setter rejects null through checkNotNull, which throws a NullPointerException, and
     * returns the builder for chaining. No setter exists for the EventModule, so build always
     * supplies a new one.
     */
    public static final class DeviceRepositoryBuilder {
        private DeviceModule deviceModule;

        private CoreModule storageModule;

        private AppModule indexModule;

        private EventModule transportModule;

        private DeviceRepositoryBuilder() {}

        public DeviceRepositoryBuilder setStorageModule(final CoreModule storageModuleParam) {
            this.storageModule = Preconditions.checkNotNull(storageModuleParam);
            return this;
        }

        public DeviceRepositoryBuilder setIndexModule(final AppModule indexModuleParam) {
            this.indexModule = Preconditions.checkNotNull(indexModuleParam);
            return this;
        }

        public DeviceRepositoryBuilder setDeviceModule(final DeviceModule deviceModuleParam) {
            this.deviceModule = Preconditions.checkNotNull(deviceModuleParam);
            return this;
        }

        /**
         * storageModule is the only required module; without it checkBuilderRequirement throws
         * IllegalStateException. For example, builder().setStorageModule(core).build() yields a
         * component with new DeviceModule, AppModule and EventModule instances.
         */
        public DeviceRepositoryComponent build() {
            if (deviceModule == null)
                this.deviceModule = new DeviceModule();
            Preconditions.checkBuilderRequirement(storageModule, CoreModule.class);
            if (indexModule == null)
                this.indexModule = new AppModule();
            if (transportModule == null)
                this.transportModule = new EventModule();
            return new DaggerDeviceRepositoryComponent(deviceModule, storageModule, indexModule,
                    transportModule);
        }
    }
}
