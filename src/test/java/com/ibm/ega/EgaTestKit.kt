package com.ibm.ega

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderNetworkDataSource
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderRepository
import com.ibm.ega.android.datatransfer.interactor.CareProviderUseCase
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.converter.CareProviderConverter
import com.ibm.ega.android.datatransfer.models.converter.CareProviderLogConverter
import com.ibm.ega.android.datatransfer.models.converter.CareProviderResponseConverter
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.medication.data.repositories.medication.MedicationRepository
import com.ibm.ega.android.medication.di.MedicationComponent
import com.ibm.ega.android.medication.di.MedicationModule
import com.ibm.ega.android.medication.interactor.MedicationInteractor
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.converter.DocumentConverter
import com.ibm.ega.document.converter.DocumentSourceConverter
import com.ibm.ega.document.converter.DocumentTypeConverter
import com.ibm.ega.document.data.repository.documents.DocumentNetworkDataSource
import com.ibm.ega.document.data.repository.documents.DocumentRepository
import com.ibm.ega.document.interactor.DocumentInteractorImpl
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.ega.medicalcase.MedicalCaseProvider
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.reflect.Proxy
import javax.inject.Provider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import standin.health.ega.EgaBackends

/** Shared setup of the EGA tests: schedulers, sign-in, the EGA backends stand-in on a local server, recording fakes. */
object TestSchedulers : SchedulerProvider {
    override val io: Scheduler = Schedulers.trampoline()
    override val compute: Scheduler = Schedulers.trampoline()
    override val main: Scheduler = Schedulers.trampoline()
    override val serial: Scheduler = Schedulers.trampoline()
}

val testConfiguration = CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")

fun newKeyPair(): EgaKeyPair = EncryptionKeyFactory.Creator.create().generateKey(2048).let { EgaKeyPair(it.private, it.public) }

/** The communication module signed in with session token "token-1" and [keyPair]. */
fun signedIn(keyPair: EgaKeyPair = newKeyPair()): CommunicationProvider =
    CommunicationProvider.Factory.get(testConfiguration).also {
        it.provideSessionInteractor().signIn(SessionToken("token-1", "refresh-1"), keyPair)
    }

/** The feature toggles with [features] switched on. */
fun toggleConfig(vararg features: EgaFeature) = ToggleConfig(Insurance.TK, features.toList(), pkv = false, dataPoolSubscription = false)

fun toggles(vararg features: EgaFeature) = object : EgaFeatureToggleInteractor {
    override fun getFeatureConfig() = Single.just(toggleConfig(*features))
}

/** What a generated Dagger component's provider field [field] provides. */
@Suppress("UNCHECKED_CAST")
fun <T> Any.binding(field: String): T =
    (javaClass.getDeclaredField(field).apply { isAccessible = true }.get(this) as Provider<T>).get()

/**
 * The EGA backends stand-in (stubs: standin.health.ega.EgaBackends) for user "user-1", signed in with "token-1",
 * on a local server that stands for the backend host "<service>.test.service.example" at [url].
 */
class EgaBackendServer(service: String) {
    val backends = EgaBackends { if (it == "token-1") "user-1" else null }
    /** The requests so far, as "<method> <path>". */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    val server = MockWebServer().also {
        it.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                backends.dispatch("$service.test.service.example", request.also { r -> requests += "${r.method} ${r.path}" })
        }
        it.start()
    }
    val url: String get() = server.url("/api/").toString()

    /** What the backend keeps for the user in the collection: id to the resource's JSON, oldest first. */
    fun stored(collection: String): Map<String, String> =
        backends.store.list("user-1", collection).associate { it["id"].asString to it.toString() }

    fun shutdown() = server.shutdown()
}

/** Fakes of interfaces that answer through a lambda and log each call as `<prefix><method>` with its arguments. */
class Fakes {
    val log = mutableListOf<Pair<String, List<Any?>>>()
    val calls: List<String> get() = log.map { it.first }

    inline fun <reified T> fake(prefix: String, noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
            log += prefix + method.name to (args ?: emptyArray()).toList()
            answer(method.name, args ?: emptyArray())
        } as T
}

/** The data transfer module's care provider use case against the care provider backend at [url]. */
fun careProviderUseCase(communication: CommunicationProvider, url: String) = CareProviderUseCase(
    CareProviderRepository(
        CareProviderNetworkDataSource(
            url,
            communication.provideSessionInteractor().connect(),
            communication.provideOkHttpClient(),
            communication.provideEncryptionFascade(),
            PublicKeyEncryptor.Factory(),
            communication.provideDataSignFactory(),
            communication.provideDefaultGson(),
            CareProviderLogConverter(),
            CareProviderConverter(),
            CareProviderResponseConverter(communication.provideMetaConverter()),
            communication.provideCertificateService()
        ),
        Cache.createStandardCache(CareProvider::name)
    )
)

/** The medication module's interactor against the medication backend at [url], medical cases switched off. */
fun medicationInteractor(communication: CommunicationProvider, url: String): MedicationInteractor {
    val component = MedicationComponent.create(MedicationProvider.Configuration(testConfiguration))
    val module = MedicationModule.ProviderModule()
    // the component builds the converter with its whole graph of FHIR converters
    val dataSource = module.provideMedicationNetworkDataSource(
        communication, url, component.binding("medicationConverterProvider"), module.provideGson(communication)
    )
    val medicalCases = component.medicalCaseInteractor.get()
    return MedicationInteractor(MedicationRepository(dataSource, module.provideMedicationCache(), medicalCases, toggles()), medicalCases, toggles())
}

/** The document module's interactor against the document backend at [url], files kept in [folder], medical cases off. */
fun documentInteractor(communication: CommunicationProvider, url: String, folder: File): EgaDocumentInteractor {
    val medicalCases = MedicalCaseProvider.Factory.get(MedicalCaseProvider.Configuration(testConfiguration)).provideMedicalCaseInteractor()
    val dataSource = DocumentNetworkDataSource(
        folder,
        url,
        communication.provideSessionInteractor().connect(),
        communication.provideOkHttpClient(),
        communication.provideEncryptionFascade(),
        communication.provideMetaDtoFactory(),
        communication.provideDataSignFactory(),
        DocumentConverter(DocumentTypeConverter(CodingConverter()), DocumentSourceConverter(CodingConverter()), communication.provideMetaConverter() as MetaConverter),
        communication.provideDefaultGson(),
        communication.provideCertificateService()
    )
    return DocumentInteractorImpl(
        DocumentRepository(dataSource, Cache.createStandardCache(Document::localIdentifier), medicalCases, toggles()), medicalCases, toggles()
    )
}
