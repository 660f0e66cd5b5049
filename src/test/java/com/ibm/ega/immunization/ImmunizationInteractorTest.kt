/*
 * Builds the immunization stack by hand around a MockWebServer. Its dispatcher keeps posted
 * immunizations, status requests and notifications in memory and answers group codes, activity
 * definitions and the profile from fixed JSON. Every data source shares one base URL and one
 * communication object, and the converters are pulled from the module's generated component. Tests
 * upload vaccinations through addVaccination, then check encryption at rest and how groups split
 * into recommended and further ones with a status. They finally check how a due status becomes a
 * stored notification, an alarm and a posted system notification.
 */
package com.ibm.ega.immunization

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.notification.EgaNotificationReceiver
import com.ibm.health.engine.MainTabActivity
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileNetworkDataSource
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository
import com.ibm.ega.android.profile.interactor.UserProfileInteractor
import com.ibm.ega.android.profile.model.converter.CoreDataConverter
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter
import com.ibm.ega.android.profile.model.converter.UserProfileConverter
import com.ibm.ega.android.profile.model.item.userprofile.ExtendedCoreData
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.ega.immunization.interactor.ImmunizationConsentInteractor
import com.ibm.ega.notification.data.converter.ContainedConverter
import com.ibm.ega.notification.data.converter.NotificationConverter
import com.ibm.ega.notification.data.repository.notification.NotificationNetworkDataSource
import com.ibm.ega.notification.data.repository.notification.NotificationRepository
import com.ibm.ega.notification.data.serializer.NotificationDTOAdapter
import com.ibm.ega.notification.data.transformer.NotificationDataSourceTransformer
import com.ibm.ega.notification.interactor.NotificationCenterInteractor
import com.ibm.ega.notification.interactor.NotificationInteractor
import com.ibm.ega.notification.model.dto.NotificationDTO
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.contained.ContainedImmunizationStatus
import com.ibm.ega.notification.service.NotificationPreferences
import com.ibm.ega.notification.service.NotificationService
import com.ibm.ega.notification.service.NotificationStorage
import com.ibm.ega.notification.usecase.ImmunizationNotificationUseCase
import com.ibm.ega.signedIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupRepository
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationRepository
import com.ibm.ega.immunization.di.ImmunizationComponent
import com.ibm.ega.immunization.di.ImmunizationModule
import com.ibm.ega.immunization.interactor.ActivityDefinitionInteractor
import com.ibm.ega.immunization.interactor.ImmunizationGroupInteractor
import com.ibm.ega.immunization.interactor.ImmunizationInteractor
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.ega.immunization.usecase.ImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.ImmunizationStatusGroupUseCase
import javax.inject.Provider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate

/**
 * Immunizations through the module's interactor, repository and use cases, against a local stand-in
 * of the immunization backend that keeps what the app posts and serves groups, recommendations
 * (activity definitions) and vaccination status.
 */
@RunWith(RobolectricTestRunner::class)
class ImmunizationInteractorTest {

    /**
     * Server copies keyed by generated id in insertion order, so list answers follow upload order;
     * the map size also numbers the next id.
     */
    private val stored = linkedMapOf<String, String>()
    /**
     * Raw body of each status request, so tests can count the calls and see which vaccination
     * dates were sent.
     */
    private val statusRequests = mutableListOf<String>()
    /**
     * Posted notification bodies by generated id, served back as a list for any other
     * notifications request.
     */
    private val notifications = linkedMapOf<String, String>()
    /**
     * Body of the last extended-core-data PUT, embedded verbatim into every profile answer.
     */
    private var extendedCoreData = ""
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // RecordedRequest.path includes the query string, so exact comparisons match only
                // requests without parameters, and prefix checks are used where a query is
                // expected.
                val path = request.path!!
                return when {
                    // Must come before the single-immunization branch, whose prefix match would
                    // otherwise catch this path and answer 404.
                    request.method == "POST" && path == "/api/immunizations/status" -> {
                        statusRequests += request.body.readUtf8()
                        // Every status request gets the same answer, one DUE_IN entry for code 05,
                        // so only a group holding that code can receive a status.
                        MockResponse().setBody("""[{"immunizationStatus":"DUE_IN","dueDate":"2030-01-01","vaccineCode":${concept("05", "Masern")}}]""")
                    }
                    request.method == "POST" && path == "/api/immunizations" -> {
                        // Numbered from the current size, so the first upload becomes imm-1 and
                        // the second imm-2.
                        val id = "imm-${stored.size + 1}"
                        // Adds id and revision as the first JSON members and leaves the rest of
                        // the client's body unchanged, so later reads return it as a server would.
                        stored[id] = request.body.readUtf8().replaceFirst("{", """{"id":"$id","revision":"1",""")
                        MockResponse().setResponseCode(201).setHeader("Location", url("/api/immunizations/$id").toString())
                    }
                    request.method == "PUT" && path == "/api/userprofile/extendedCoreData" -> {
                        extendedCoreData = request.body.readUtf8()
                        MockResponse()
                    }
                    // Matches any method, so a profile GET returns the fixed id together with
                    // whatever extended core data was last stored.
                    path == "/api/userprofile" -> MockResponse().setBody("""{"id":"u-1","extendedCoreData":$extendedCoreData}""")
                    request.method == "POST" && path == "/api/notifications" -> {
                        val id = "n-${notifications.size + 1}"
                        notifications[id] = request.body.readUtf8().replaceFirst("{", """{"id":"$id","revision":"1",""")
                        MockResponse().setResponseCode(201)
                    }
                    // Reached for any notifications request that is not the POST above, which is
                    // how the notification center reads back the reminder.
                    path.startsWith("/api/notifications") -> MockResponse().setBody(notifications.values.joinToString(",", "[", "]"))
                    // Single reads take the id from the last path segment and answer 404 for ids
                    // never posted.
                    path.startsWith("/api/immunizations/") -> stored[path.substringAfterLast('/')]
                        ?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
                    // Only paths without a slash after the collection name reach here, such as the
                    // list request with its query, and they get every stored immunization.
                    path.startsWith("/api/immunizations") -> MockResponse().setBody(stored.values.joinToString(",", "[", "]"))
                    // Masern holds codes 03 and 05 and Tetanus holds 112. The stiko flags sent
                    // here are the reverse of what the grouping test later expects, so the client
                    // sets the flag from the recommendations.
                    path.startsWith("/api/groupcodes") -> MockResponse().setBody(
                        """[{"groupName":"Masern","stiko":false,"codes":[${concept("03", "MMR")},${concept("05", "Masern")}]},
                           {"groupName":"Tetanus","stiko":true,"codes":[${concept("112", "Tetanus")}]}]"""
                    )
                    // recommendations for the user's age and gender: measles only; unfiltered: both
                    path.startsWith("/api/activitydefinitions?") -> MockResponse().setBody("[${definition("05")}]")
                    // Requests without a query get both definitions, which is how tetanus ends up
                    // among the further groups.
                    path.startsWith("/api/activitydefinitions") -> MockResponse().setBody("[${definition("05")},${definition("112")}]")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // Started during construction so the url call below already has a port to point at.
        start()
    }
    private val configuration = CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")
    private val communication = signedIn()
    /**
     * Used only as the source of the converter providers that binding reads.
     */
    private val component = ImmunizationComponent.create(ImmunizationProvider.Configuration(configuration))
    private val module = ImmunizationModule.ProviderModule()
    /**
     * One base URL for every data source, so all traffic goes through the dispatcher above.
     */
    private val url = server.url("/api/").toString()
    private val interactor = ImmunizationInteractor(
        ImmunizationRepository(
            module.provideImmunizationNetworkSource(
                communication, binding("immunizationConverterProvider"), url,
                binding("immunizationStatusRequestConverterProvider"), binding("immunizationStatusResponseConverterProvider")
            ),
            module.provideImmunizationCache()
        )
    )
    private val activityDefinitions = module.provideActivityDefinitionRepository(
        module.provideActivityDefinitionNetworkDataSource(
            url, communication, binding("consentConverterProvider"), communication.provideActivityDefinitionPlainConverter()
        ),
        HashMap()
    )
    private val groupUseCase = ImmunizationGroupUseCase(
        interactor,
        ImmunizationGroupInteractor(
            ImmunizationGroupRepository(
                module.provideImmunizationGroupCache(),
                module.provideImmunizationGroupNetworkSource(
                    communication, url, binding("immunizationGroupCodeDataSourceTransformerProvider"), binding("errorMessageConverterProvider")
                )
            )
        ),
        ActivityDefinitionInteractor(activityDefinitions)
    )
    /**
     * Vaccine code given to every uploaded vaccination; its coding 03 belongs to the Masern group,
     * so all uploads count towards measles.
     */
    private val mmr = ImmunizationVaccineCode(listOf(Coding(CVX, "03", display = "MMR")), "MMR")


    /** The converters as the module's own component builds them. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> binding(field: String): T =
        (component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component) as Provider<T>).get()

    /**
     * JSON codeable concept with one coding in the CVX system, using the given text both as
     * display and as the concept's text.
     */
    private fun concept(code: String, text: String) = """{"coding":[{"system":"$CVX","code":"$code","display":"$text"}],"text":"$text"}"""

    /**
     * Activity definition whose target-disease extension names the given code; in the grouping
     * test, the group holding that code is the one that becomes recommended.
     */
    private fun definition(disease: String) =
        """{"url":"http://example.org/ActivityDefinition/$disease","title":"$disease","code":${concept(disease, disease)},
           "extension":[{"url":"${Extension.Urls.EGA_TARGET_DISEASE.value}","valueCoding":{"system":"$CVX","code":"$disease"}}]}"""

    /**
     * Each call adds one stored immunization and returns it as uploaded, carrying the server id.
     */
    private fun addVaccination(date: LocalDate, lot: String) = interactor.create()
        .flatMap { interactor.save(it.copy(vaccineCode = mmr, date = date, lotNumber = lot)) }
        .flatMap { interactor.upload(it) }
        .blockingGet()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun vaccinationIsStoredEncryptedAndReadBack() {
        val saved = addVaccination(LocalDate.of(2020, 5, 4), "LOT-4711")

        assertEquals("imm-1", saved.identifier)
        // The lot number must not appear in the server copy, showing the body is transformed
        // before it is posted.
        assertFalse(stored.getValue("imm-1").contains("LOT-4711"))
        val read = interactor.refresh().blockingGet().single().getOrNull()!!
        assertEquals("LOT-4711", read.lotNumber)
        assertEquals(LocalDate.of(2020, 5, 4), read.date)
        assertEquals("MMR", read.vaccineCode.text)
        // The first request recorded by the server is the upload's POST.
        assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun groupsAreRecommendedForTheUserAndTakeTheStatusOfTheirVaccineCoding() {
        addVaccination(LocalDate.of(2020, 5, 4), "LOT-1")
        // A vaccination dated in the future, used to show that only vaccinations already given are
        // sent to the status endpoint.
        addVaccination(LocalDate.now().plusDays(30), "LOT-2")

        // The filtered call carries a query, so the dispatcher answers it with the measles
        // definition only, while the unfiltered call gets both.
        val result = ImmunizationStatusGroupUseCase(interactor, groupUseCase)
            .list(ActivityDefinitionFilter(LocalDate.of(1990, 1, 1), Gender.FEMALE)).blockingGet()

        // measles is recommended for the user (and so marked STIKO), tetanus only in general
        val measles = result.recommended.single()
        val tetanus = result.further.single()
        assertEquals("Masern", measles.group.groupName)
        assertTrue(measles.group.stiko)
        assertEquals("Tetanus", tetanus.group.groupName)
        assertFalse(tetanus.group.stiko)
        // both MMR vaccinations belong to the measles group; only the one given so far is asked
        // about, once for the recommended and once for the further groups
        assertEquals(2, measles.immunizations.size)
        // Two calls in all, yet only one of them carries the past vaccination's date.
        assertEquals(2, statusRequests.size)
        assertEquals(1, statusRequests.count { it.contains("2020-05-04") })
        assertFalse(statusRequests.any { it.contains(LocalDate.now().plusDays(30).toString()) })
        // Measles takes the status and due date of the single entry the status endpoint returns
        // for code 05.
        assertEquals(ImmunizationStatus.DUE_IN, measles.status)
        assertEquals(LocalDate.of(2030, 1, 1), measles.dueDate)
        // no status came back for tetanus
        assertEquals(ImmunizationStatus.UNKNOWN, tetanus.status)
        assertEquals(null, tetanus.dueDate)
    }

    @Test
    fun aReminderIsSetAtNineOnTheDueDateOfEachRecommendedVaccinationThatIsDue() {
        addVaccination(LocalDate.of(2020, 5, 4), "LOT-1")
        val meta = communication.provideMetaConverter()
        val extended = ExtendedCoreDataConverter(meta)
        val profiles = UserProfileInteractor(
            UserProfileRepository(
                UserProfileNetworkDataSource(
                    communication.provideOkHttpClient(), url, communication.provideSessionInteractor().connect(),
                    UserProfileConverter(extended, CoreDataConverter(meta)),
                    ConsentConverter(ConsentLogEntryConverter(), CodeableConceptPlainConverter(CodingPlainConverter())),
                    extended, communication.provideEncryptionFascade(), communication.provideDefaultGson(),
                    communication.provideMetaDtoFactory(), certificateService = communication.provideCertificateService()
                ),
                Cache.createStandardCache(UserProfile::id)
            )
        )
        // The profile must hold birth date and gender before reminders are computed; this PUT
        // stores them, and the dispatcher then returns them on every profile read.
        profiles.updateExtendedCoreData(
            UserProfile("u-1", null, ExtendedCoreData(LocalDate.of(1990, 1, 1), Gender.FEMALE, null), null, null, null, null, null, null, null)
        ).blockingGet()
        // The Gson gets the notification DTO adapter registered, and the data source reads and
        // writes through the dispatcher's notification branches.
        val notificationRepository = NotificationRepository(
            Cache.createStandardCache(NotificationItem::localIdentifier),
            NotificationNetworkDataSource(
                url,
                communication.provideDefaultGson().newBuilder().registerTypeAdapter(NotificationDTO::class.java, NotificationDTOAdapter()).create(),
                NotificationDataSourceTransformer(
                    NotificationConverter(meta as MetaConverter, ContainedConverter(CodeableConceptConverter(CodingConverter()))),
                    communication.provideEncryptionFascade(), communication.provideDataSignFactory(), communication.provideCertificateService()
                ),
                communication.provideNetworkConnector()
            )
        )

        // Runs the whole reminder update and blocks until it completes; the assertions below read
        // its effects from the notification endpoint, local storage and the alarm manager.
        ImmunizationNotificationUseCase(
            NotificationInteractor(NotificationService(RuntimeEnvironment.getApplication()), notificationRepository),
            ImmunizationStatusGroupUseCase(interactor, groupUseCase),
            profiles,
            ImmunizationConsentInteractor(activityDefinitions)
        ).updateImmunizationNotifications().blockingAwait()

        // measles is recommended and due; tetanus has no status and so no due date
        val reminder = NotificationCenterInteractor(notificationRepository).list().blockingGet().single().getOrNull()!!
        assertEquals(NotificationType.VACCINATION, reminder.type)
        // The reference is the vaccine code of the due status, the 05 that the status endpoint
        // answered for.
        assertEquals("05", reminder.reference)
        val status = reminder.contained as ContainedImmunizationStatus
        assertEquals(ImmunizationStatus.DUE_IN, status.immunizationStatus)
        assertEquals(LocalDate.of(2030, 1, 1), status.dueDate!!.toLocalDate())
        // the alarm on the device rings at nine on the due date
        val alarm = NotificationStorage(RuntimeEnvironment.getApplication()).getAllNotificationsFromStorageByType(NotificationType.VACCINATION).single()
        // The stored alarm time is turned into the device's zone before comparing, so the check
        // holds whatever zone the test runs in.
        assertEquals(LocalDateTime.of(2030, 1, 1, 9, 0), alarm.date.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime())
        // it rings: the EGA UI's receiver posts the reminder under the reminder's title, its text below
        val app = RuntimeEnvironment.getApplication()
        NotificationPreferences(app).persistActivityClassName(MainTabActivity::class.java)
        // Takes the only alarm scheduled on Robolectric's shadow AlarmManager and recovers the
        // intent saved in its PendingIntent, the one delivered when the alarm fires.
        val rung = shadowOf(shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single().operation).savedIntent
        // Calls the receiver directly with that intent, as delivery of the alarm would.
        EgaNotificationReceiver().onReceive(app, rung)
        // The shadow NotificationManager records every posted notification; exactly one must
        // exist, and its extras carry the title and text.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().extras
        assertEquals(app.getString(R.string.ega_notification_immunization_title), shown.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(app.getString(R.string.ega_notification_immunization_body), shown.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    private companion object {
        /**
         * Coding system used in every concept and extension, both in the server JSON and in the
         * local vaccine code.
         */
        const val CVX = "http://hl7.org/fhir/sid/cvx"
    }
}
