/*
 * Checks that the medication interactor looks up a medication by a scanned code and searches by
 * name, against a MockWebServer. The server's dispatcher answers one detail path and one search
 * path and returns 404 for every other path. The interactor is built from the module's provider
 * cache and network data source, pointed at the server's /api/ base URL. The first test also
 * passes the fetched medication through MedicationAbdaConverter and checks the fields of the
 * resulting plan medication.
 */
package com.ibm.ega.android.medication

import com.ibm.ega.android.medication.converter.MedicationAbdaConverter
import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationRepository
import com.ibm.ega.android.medication.di.MedicationModule
import com.ibm.ega.android.medication.interactor.AbdaMedicationInteractor
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.signedIn
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Scanned or searched medications through the module's ABDA interactor and repository, against a
 * local stand-in of the ABDA drug database service.
 */
@RunWith(RobolectricTestRunner::class)
class AbdaMedicationInteractorTest {

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Requests are matched on the exact path, query included, so the search only matches
            // if the space in "Ibu 400" is encoded as %20.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/medications/01016092" -> MockResponse().setBody(
                    """{"pzn":"01016092","longName":"Ibuprofen 400 Filmtabletten","vendor":"Hexal","administrationFormLong":"Filmtabletten",""" +
                        """"noOfUnits":"2X10","unitType":"St","prescriptionOnly":false,"activeIngredients":[{"name":"Ibuprofen","amount":"400 mg"}]}"""
                )
                "/api/search?searchValue=Ibu%20400" -> MockResponse().setBody("""[{"pzn":"01016092","longName":"Ibuprofen 400 Filmtabletten"}]""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The server is started in its property initializer because properties initialise in
        // declaration order, and init below already needs server.url().
        start()
    }
    private val communication = signedIn()
    private val interactor: AbdaMedicationInteractor

    init {
        val module = MedicationModule.ProviderModule()
        interactor = AbdaMedicationInteractor(
            AbdaMedicationRepository(module.provideAbdaCache(), module.provideAbdaMedicationNetworkDataSource(communication, server.url("/api/").toString()))
        )
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aScannedSevenDigitPznIsPaddedAndTheMedicationBecomesAPlanMedication() {
        // The code has only seven digits; the recorded path asserted below shows it is sent as
        // 01016092, with a leading zero.
        val medication = interactor.get("1016092").blockingGet()
        val planMedication = MedicationAbdaConverter().to(medication)

        // takeRequest returns the first recorded request, so this also proves the lookup was the
        // first call made.
        assertEquals("/api/medications/01016092", server.takeRequest().path)
        assertEquals("01016092", planMedication.pzn)
        // The body has prescriptionOnly false, which is expected to become isOverTheCounter true.
        assertEquals(true, planMedication.isOverTheCounter)
        // The body's administrationFormLong "Filmtabletten" is expected as the single coding "FTA"
        // under the form system.
        assertEquals(listOf(MedicationForm.SYSTEM_MEDICATION_FORM_ABDA to "FTA"), planMedication.form?.coding?.map { it.system to it.code })
        // noOfUnits "2X10" is expected as one package content of 20.0 units (2 × 10).
        assertEquals(20.0, planMedication.`package`?.content?.single()?.amount?.value)
        // The ingredient amount "400 mg" is expected to split into the numerator value 400.0 and
        // the unit "mg".
        assertEquals("400.0 mg", planMedication.ingredient.single().amount?.numerator?.let { "${it.value} ${it.unit?.value}" })
    }

    @Test
    fun aCodeThatIsNoPznIsNotLookedUpAndSearchesGoByName() {
        // A code with letters yields null rather than an error.
        assertNull(interactor.get("ABC-123").blockingGet())
        // Nine digits are also rejected, so only codes of up to eight digits count as a PZN here.
        assertNull(interactor.get("123456789").blockingGet())
        // A request count of zero shows that neither invalid code reached the server.
        assertEquals(0, server.requestCount)

        // Search goes to the search path; the single result is mapped to its longName.
        assertEquals(listOf("Ibuprofen 400 Filmtabletten"), interactor.search("Ibu 400").blockingGet().map { it.longName })
    }
}
