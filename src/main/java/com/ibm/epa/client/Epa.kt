/*
 * Assembles the client's public facade: on first access the companion builds each repository and
 * service from its own Dagger component and passes them to the Epa constructor. One CoreModule
 * made from the app context and one AppModule are shared by the components that take them. init()
 * must run first because it stores the context that the lazy instance reads; it then forces that
 * build and starts two native setup calls. Two private helpers post runnables onto the stored
 * context's main looper.
 */
package com.ibm.epa.client

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import com.ibm.epa.client.model.ProductInformation
import com.ibm.epa.client.model.authentication.Authentication
import com.ibm.epa.client.model.configuration.Configuration
import com.ibm.epa.client.model.device.DeviceRepository
import com.ibm.epa.client.model.document.DocumentRepository
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.event.EventRepository
import com.ibm.epa.client.model.notification.NotificationChannelRepository
import com.ibm.epa.client.model.permission.PermissionRepository
import com.ibm.epa.client.model.smartcard.SmartCard
import com.ibm.epa.client.model.smartcard.di.DaggerSmartCardComponent
import com.ibm.epa.concurrency.json.JsonConverter
import com.ibm.epa.b.a.di.AppModule
import com.ibm.epa.b.a.di.DaggerAppComponent
import com.ibm.epa.config.di.AppComponentImpl
import com.ibm.epa.config.di.AppModule as CodedValuesModule
import com.ibm.epa.di.HookModule
import com.ibm.epa.di.providers.CoreModule
import com.ibm.epa.device.di.DaggerDeviceRepositoryComponent
import com.ibm.epa.device.di.DeviceModule
import com.ibm.epa.document.di.RepositoryModule
import com.ibm.epa.document.store.CodeValueLookup
import com.ibm.epa.events.di.DaggerEventComponent
import com.ibm.epa.events.di.EventModule
import com.ibm.epa.feature.notification.di.DaggerNotificationComponent
import com.ibm.epa.feature.notification.di.NotificationModule
import com.ibm.epa.permission.di.DaggerPermissionComponent
import com.ibm.epa.permission.di.PermissionModule
import com.ibm.epa.di.product.DaggerProductComponent
import com.ibm.epa.di.product.ProductModule
import com.ibm.epa.nativeC.NativeHook
import javax.inject.Inject

class Epa @Inject constructor(
    val deviceRepository: DeviceRepository,
    val documentRepository: DocumentRepository,
    val eventRepository: EventRepository,
    val notificationChannelRepository: NotificationChannelRepository,
    val permissionRepository: PermissionRepository,
    val authentication: Authentication,
    val smartCard: SmartCard,
    val configuration: Configuration,
    val productInformation: ProductInformation,
    internal val codedValuesDataSource: CodeValueLookup,
    internal val jsonConversionUtils: JsonConverter,
    internal val nativeHook: NativeHook
) {
    companion object {

        /**
         * Set only by init() and null until then, so both the lazy instance and the posting
         * helpers depend on it.
         */
        private var appContext: Context? = null

        // Built on first access; init() has to set the context before that.
        val instance: Epa by lazy {
            // A null context makes the initializer throw. Kotlin's lazy stores nothing when its
            // initializer fails, so an access after init() tries again. Once built, the instance
            // is kept even if init() later stores a different context.
            appContext
                ?: throw ClientErrorException("Epa.init(context: Context) method was not called.")
            createInstance(appContext!!)
        }

        /**
         * coreModule and appModule are created once here and handed to several components, so any
         * state they hold is shared across those graphs. Each feature module, such as EventModule
         * (made twice) or NotificationModule, is a fresh object per component.
         */
        private fun createInstance(context: Context): Epa {
            val coreModule = CoreModule(context)
            val appModule = AppModule()
            val authentication: Authentication = DaggerAppComponent.builder()
                .appModule(appModule)
                .storageModule(coreModule)
                .networkModule(EventModule())
                .build()
                .let { it as DaggerAppComponent }
                .service
            val configuration: Configuration =
                com.ibm.epa.di.AppComponent.builder()!!
                    .hookModule(HookModule())!!
                    .coreModule(coreModule)!!
                    .build()!!
                    .configuration
            val deviceRepository: DeviceRepository =
                DaggerDeviceRepositoryComponent.builder()
                    .setDeviceModule(DeviceModule())
                    .setIndexModule(appModule)
                    .setStorageModule(coreModule)
                    .build()
                    .createDeviceRepository()
            val documentRepository: DocumentRepository =
                com.ibm.epa.document.di.RepositoryComponentImpl.builder()
                    .setRepositoryModule(RepositoryModule())
                    .setRequestModule(appModule)
                    .setCoreModule(coreModule)
                    .build()
                    .createDocumentRepository()
            val eventRepository = DaggerEventComponent.builder()
                .setEventModule(EventModule())
                .setNativeModule(appModule)
                .setCoreModule(coreModule)
                .build()
                .eventRepository
            val notificationChannelRepository = DaggerNotificationComponent.builder()
                .settingsModule(NotificationModule())
                .dataModule(appModule)
                .configModule(coreModule)
                .build()
                .repository
            val permissionRepository = DaggerPermissionComponent.builder()
                .setModule(PermissionModule())
                .setHookModule(appModule)
                .setSharedModule(coreModule)
                .build()
                .createPermissionRepository()
            val productRepository = DaggerProductComponent.builder()
                .productModule(ProductModule())
                .contextModule(coreModule)
                .build()
                .productInformation()
            val smartCard = DaggerSmartCardComponent.builder()
                .authenticationModule(appModule)
                .commonModule(coreModule)
                .build()
                .provideSmartCard()
            val codedValuesDataSource: CodeValueLookup = AppComponentImpl.builder()
                .setAppModule(CodedValuesModule())
                .setCoreModule(coreModule)
                .build()
                .createFacade()
            // The JSON converter and the native hook come straight from coreModule rather than
            // from a component.
            val jsonConversionUtils = coreModule.jsonConverter()
            // The arguments must follow the constructor's parameter order; productRepository fills
            // the productInformation slot.
            return Epa(
                deviceRepository,
                documentRepository,
                eventRepository,
                notificationChannelRepository,
                permissionRepository,
                authentication,
                smartCard,
                configuration,
                productRepository,
                codedValuesDataSource,
                jsonConversionUtils,
                coreModule.nativeHook()
            )

        }

        /**
         * Hands the error to a LogOutErrorRunnable that runs on the main thread through a new
         * Handler bound to the context's main looper; does nothing if init() has not stored a
         * context.
         */
        @JvmStatic
        private fun afterLogoutWithError(error: EpaException) {
            this.appContext?.let {
                Handler(it.mainLooper).post(LogOutErrorRunnable(error))
            }
        }

        /**
         * Same pattern as the logout helper: it posts an InvalidateTokenRunnable carrying pinUI to
         * the main looper, or does nothing when no context is stored.
         */
        @JvmStatic
        private fun afterSignatureServiceDeactivation(pinUI: String) {
            this.appContext?.let {
                Handler(it.mainLooper).post(InvalidateTokenRunnable(pinUI))
            }
        }

        /**
         * The context must be stored before the next access to instance, because that access runs
         * createInstance with it. A second call replaces the context and reruns both native calls,
         * but the instance already built stays.
         */
        fun init(context: Context) {
            this.appContext = context

            this.instance.nativeHook.initJavaClassesNative()

            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            this.instance.nativeHook.initCAresLibNative(connectivityManager)


        }
    }
}
