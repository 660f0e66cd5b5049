package com.ibm.health.ega.ui.timeline

import android.app.Activity
import android.Manifest
import android.graphics.ImageFormat
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatWriter
import com.ibm.health.ega.ui.datarequest.practitioner.gdt.gdtbarcode.GDTBarcodeFragment
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.SourceData
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvatra.CkCrypt2
import com.google.android.material.tabs.TabLayout
import com.ibm.ega.appointment.models.item.AppointmentStatus
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.datarequest.careprovider.consent.CareProviderConsentFragment
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProvidersFragment
import com.ibm.health.ega.ui.datarequest.careprovider.summary.CareProviderSummaryFragment
import com.ibm.health.ega.ui.datarequest.datasourceselection.DataSourceSelectionFragment
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolSelectionFragment
import com.ibm.health.ega.ui.datarequest.insurance.consent.DataPoolConsentFragment
import com.ibm.health.ega.ui.datarequest.practitioner.consent.PractitionerServiceConsentFragment
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.KVConnectCouplingFragment
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.datamatrix.KvConnectDataMatrixFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.ega.android.communication.converter.ConditionConverter
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.ConditionDTO
import com.ibm.ega.android.communication.models.dto.PeriodDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.health.ega.ui.appointment.createSuggestion.CreateSuggestionBottomSheet
import com.ibm.health.ega.ui.condition.detail.ConditionDetailActivity
import androidx.appcompat.app.AlertDialog
import de.fendevia.serviceapp.modules.ega.EgaScreens
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import com.ibm.ega.android.claim.models.dto.AmbulantClaimDTO
import com.ibm.ega.android.claim.models.dto.DentalClaimDTO
import com.ibm.ega.android.claim.models.dto.HospitalClaimDTO
import com.ibm.ega.android.communication.models.dto.ExtensionDTO
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.encounter.models.encounter.dto.ExtensionHospitalizationDTO
import com.ibm.ega.encounter.models.encounter.dto.DiagnosisDTO as EncounterDiagnosisDTO
import com.ibm.health.ega.ui.encounter.dental.EncounterDentalDetailActivity
import com.ibm.health.ega.ui.encounter.dental.costs.EncounterDentalCostsDetailActivity
import com.ibm.health.ega.ui.encounter.hospital.EncounterHospitalDetailActivity
import com.ibm.health.ega.ui.kvconnect.KvConnectWrapperDetailActivity
import com.ibm.health.engine.MainTabActivity
import org.robolectric.Robolectric
import com.ibm.ega.android.claim.models.dto.DiagnosisDTO
import com.ibm.ega.android.communication.models.dto.HumanNameDTO
import com.ibm.ega.android.communication.models.dto.ItemDTO
import com.ibm.ega.android.communication.models.dto.MoneyDTO
import com.ibm.ega.android.communication.models.dto.ParticipantDTO
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.android.communication.models.dto.QualificationCodeDTO
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.encounter.models.encounter.dto.EncounterDTO
import com.ibm.health.ega.ui.encounter.ambulant.EncounterAmbulantDetailActivity
import com.ibm.health.ega.ui.encounter.ambulant.costs.EncounterAmbulantCostsDetailActivity
import com.ibm.health.ega.ui.encounter.ambulant.diagnoses.EncounterAmbulantDiagnosesDetailActivity
import de.fendevia.serviceapp.testing.SmartHealthUser
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.threeten.bp.ZonedDateTime
import standin.backend.StandIns
import standin.health.ega.SealedForUser

/**
 * From the Smart Health main screen on the service app's container and the stand-ins: the timeline and its
 * filter tabs, then the "+" sheet's data request (insurer's data pools, hospitals, practitioners), then what the insurer
 * delivered: a sick-leave certificate (its suggestion accepted and declined, its detail, deleted), a doctor's visit
 * with its bill (detail, costs, diagnoses, deleted), a dentist's visit and a hospital stay with theirs; then a
 * practice's letter through KV-Connect (loaded when the main screen starts, listed, its detail). One login a JVM: the
 * ePA SDK keeps its login for the process.
 */
@RunWith(RobolectricTestRunner::class)
class EgaRecordScreensTest {

    private val standIns = StandIns.start()
    private val health = SmartHealthUser(standIns)
    /** the main screen, for the failure message */
    private var screen: Activity? = null

    @After
    fun tearDown() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    @Test
    fun theTimelineListsAndPagesTheDataRequestReachesInsurerHospitalAndPracticeAndTheInsurersRecordsAreShownAndDeleted() {
        val main = health.openSmartHealth {
            // twelve appointments the user entered before (the appointment flow is CheckupScreensTest's)
            val appointments = egaDeps.appointment.interactor()
            repeat(12) { i ->
                val saved = appointments.save(appointments.create().blockingGet().copy(status = AppointmentStatus.Booked,
                    specialty = listOf(Specialty(emptyList(), "Hausarzt")), appointmentType = AppointmentType(emptyList(), "Kontrolle"),
                    start = ZonedDateTime.now().minusDays(i + 1L), participant = listOf(AppointmentEntity.EMPTY_PARTICIPANT))).blockingGet()
                appointments.upload(saved).blockingGet()
            }
        }
        screen = main
        val tabs = main.findViewById<TabLayout>(com.ibm.health.engine.R.id.ega_tab_layout_filter)

        // "All" lists the first page (ten entries), scrolled to its end it pages on to the older two
        val all = main.find<RecyclerView>(R.id.ega_timeline_fragment_recycler)!!
        until("1") { days(all).size == 10 }
        assertEquals((1..10).map { dayOf(it) }, days(all))
        // (the user scrolls down again while the first page's own request is still on its way)
        until("2") { scrollToTheEnd(all); days(all).size == 12 }
        assertEquals((1..12).map { dayOf(it) }, days(all))

        // the appointments tab lists them too, the documents tab shows its empty state
        tabs.getTabAt(tab(tabs, R.string.ega_tab_appointment_title))!!.select()
        health.user.settle(5)
        val appointmentList = main.fragments().filterIsInstance<TimelineFragment>().single { it.isResumed }.requireView().findViewById<RecyclerView>(R.id.ega_timeline_fragment_recycler)
        until("3") { days(appointmentList).size == 10 }
        tabs.getTabAt(tab(tabs, R.string.ega_tab_document_title))!!.select()
        health.user.settle(5)
        val documents = main.fragments().filterIsInstance<TimelineFragment>().single { it.isResumed }.requireView()
        until("4") { texts(documents).contains(health.app.getString(R.string.ega_document_empty_entry_title)) }
        assertTrue(days(documents.findViewById(R.id.ega_timeline_fragment_recycler)).isEmpty())
        tabs.getTabAt(0)!!.select()

        // "+" → request data → the insurer → all data pools chosen → consent → the insurer has one export a pool
        openDataRequest(main)
        pick(main, DataSourceSelectionFragment::class.java, 0)
        val pools = main.fragments().filterIsInstance<DataPoolSelectionFragment>().single().requireView()
        until("5") { listOf(R.string.ega_datarequest_ambulant_claim, R.string.ega_datarequest_disability).all { texts(pools).contains(health.app.getString(it)) } }
        fab(main)
        consent(main, DataPoolConsentFragment::class.java)
        until("6") { standIns.ega.store.list(health.user.kvnr, "data-exchange").size == 5 }
        assertEquals(setOf("AMBULANT_CLAIM", "MEDICATION_DISPENSE", "DENTAL_CLAIM", "HOSPITAL_CLAIM", "DISABILITY"),
            standIns.ega.store.list(health.user.kvnr, "data-exchange").map { it["dataPool"].asString }.toSet())
        closeSheets(main)

        // "+" → request data → hospitals → the first → consent → the summary: the request reached the hospital
        // with the insurance number of the user's core data (the login's insurant), which the hospital read
        openDataRequest(main)
        pick(main, DataSourceSelectionFragment::class.java, 1)
        pick(main, CareProvidersFragment::class.java, 0)
        fab(main)
        consent(main, CareProviderConsentFragment::class.java)
        until("7") { main.fragments().any { it is CareProviderSummaryFragment && it.isResumed } }
        until("8") { standIns.ega.store.list(health.user.kvnr, "careprovider-logs").size == 1 }
        assertEquals("DOCUMENT_REQUEST", standIns.ega.store.list(health.user.kvnr, "careprovider-logs").single()["type"].asString)
        closeSheets(main)

        // "+" → request data → practitioners → consent → KV-Connect: the app registers with KV-Connect and shows
        // its address as a code for the practice to scan
        openDataRequest(main)
        pick(main, DataSourceSelectionFragment::class.java, 2)
        consent(main, PractitionerServiceConsentFragment::class.java)
        pick(main, KVConnectCouplingFragment::class.java, 1)
        until("9") { main.fragments().any { it is KvConnectDataMatrixFragment && it.view?.findViewById<TextView>(R.id.ega_text_mail)?.text?.isNotBlank() == true } }
        val mail = main.fragments().filterIsInstance<KvConnectDataMatrixFragment>().single().requireView().findViewById<TextView>(R.id.ega_text_mail).text.toString()
        assertTrue(mail, mail.endsWith("@kv-connect.example"))
        closeSheets(main)

        // GDT: "+" → request data → practitioners → "scan the practice's code": the camera sees the QR code the
        // practice software shows (the fields the app reads: name, street, number, zip, city, qualification, LANR,
        // BSNR, client id); the app uploads the GDT profile, the practice and the practitioner, and says so
        shadowOf(health.app).grantPermissions(Manifest.permission.CAMERA)
        openDataRequest(main)
        pick(main, DataSourceSelectionFragment::class.java, 2)
        until("15") { main.fragments().any { (it is PractitionerServiceConsentFragment || it is KVConnectCouplingFragment) && it.isResumed } }
        if (main.fragments().any { it is PractitionerServiceConsentFragment && it.isResumed }) consent(main, PractitionerServiceConsentFragment::class.java)
        pick(main, KVConnectCouplingFragment::class.java, 0)
        until("16") { main.fragments().any { it is GDTBarcodeFragment && it.isResumed } }
        scanQr(main, ";;Praxis Dr. Berg;Hauptstraße;12;10115;Berlin;010;123456601;987654300;gdt-client-7")
        until("17") { standIns.ega.store.list(health.user.kvnr, "practitioners").isNotEmpty() }
        // (end-to-end encrypted; the practitioner refers to the practice and the GDT profile the stand-in stored)
        val profile = standIns.ega.store.list(health.user.kvnr, "gdt-profiles").single()["id"].asString
        val practice = standIns.ega.store.list(health.user.kvnr, "organizations").single()["id"].asString
        val references = standIns.ega.store.list(health.user.kvnr, "practitioners").single()["extension"].asJsonArray
            .map { it.asJsonObject["valueReference"].asJsonObject["reference"].asString.substringAfterLast('/') }
        assertEquals(listOf(practice, profile), references)
        until("18") { ShadowToast.getTextOfLatestToast() == health.app.getString(R.string.ega_gdt_success_message) }
        until("19") { main.fragments().none { it is GDTBarcodeFragment } }
        closeSheets(main)

        // the insurer's systems deliver a sick-leave certificate of the disability data pool, encrypted for
        // the user; "All" shows it when the user comes back to it
        val start = LocalDate.now().minusDays(10)
        val sealed = standIns.ega.sealedFor(health.user.kvnr, INSURER)
        val sickLeave = ConditionDTO(code = CodeableConceptDTO(listOf(CodingDTO(null, Base64Value.from(ConditionConverter.CODE_SICKLEAVE),
            display = Base64Value.from("Arbeitsunfähigkeit"))), Base64Value.from("Arbeitsunfähigkeit")),
            onsetPeriod = PeriodDTO(Base64Value.from(start.toString()), Base64Value.from(start.plusDays(7).toString())), metaInformation = null)
        standIns.ega.store.add(health.user.kvnr, "conditions", sealed.record(sickLeave))
        tabs.getTabAt(tab(tabs, R.string.ega_tab_document_title))!!.select()
        health.user.settle(5)
        tabs.getTabAt(0)!!.select()
        health.user.settle(5)
        val screens = EgaScreens(health)
        val startLabel = health.app.getString(R.string.ega_sickleave_start_label)

        // view: "All" lists its start and end, and the suggestion of a follow-up appointment
        until("20") { texts(all).containsAll(listOf(startLabel, health.app.getString(R.string.ega_sickleave_end_label))) && suggestion(all) != null }

        // accept: the suggestion's appointment sheet opens
        suggestion(all)!!.findViewById<View>(R.id.image_view_accept).performClick()
        health.user.settle(5)
        until("21") { main.fragments().any { it is CreateSuggestionBottomSheet } }
        closeSheets(main)

        // decline: the answered onset date is kept, the suggestion goes (the list shows the certificate only)
        suggestion(all)!!.findViewById<View>(R.id.image_view_decline).performClick()
        until("22") { standIns.ega.store.list(health.user.kvnr, "condition-suggestions").isNotEmpty() }
        // (one answered date, encrypted)
        assertEquals(1, standIns.ega.store.list(health.user.kvnr, "condition-suggestions").single()["processedStartDates"].asJsonArray.size())
        until("23") { suggestion(all) == null }

        // detail and delete: the start entry opens the certificate, its menu deletes the imported certificates
        // (the list is rebuilt after the decline: the start entry is tapped once it is listed again)
        fun startEntry(): View? = (0 until all.childCount).map { all.getChildAt(it) }.firstOrNull { texts(it).contains(startLabel) }
        until("23b") { layOut(all); startEntry() != null }
        startEntry()!!.performClick()
        health.user.settle(5)
        val detail = health.open(ConditionDetailActivity::class.java).get()
        screens.waitFor("detail") { screens.find(detail.window.decorView, "Arbeitsunfähigkeit") != null }
        screens.menu(detail, R.string.ega_entry_delete_label)
        screens.confirm()
        screens.confirm()
        // "deactivate the subscription?" no: the data pool stays subscribed
        screens.waitFor("last dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(AlertDialog.BUTTON_NEGATIVE)?.isShown == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        until("24") { standIns.ega.store.list(health.user.kvnr, "conditions").isEmpty() && detail.isFinishing }

        // the insurer's systems deliver a doctor's visit of the ambulant claims data pool with its bill
        val visit = LocalDate.now().minusDays(2)
        val doctor = PractitionerDTO(name = listOf(HumanNameDTO(text = Base64Value.from("Dr. Anna Hausarzt"))),
            qualification = listOf(QualificationCodeDTO(CodeableConceptDTO(null, Base64Value.from("Allgemeinmedizin")))))
        val period = PeriodDTO(Base64Value.from(visit.toString()), Base64Value.from(visit.toString()))
        val encounter = standIns.ega.sealedFor(health.user.kvnr, INSURER).record(EncounterDTO(id = null, type = null, status = null,
            participant = listOf(ParticipantDTO(doctor, null, null)), period = period, serviceProvider = null, revision = null, metaInformation = null))
        encounter["metaInformation"].asJsonObject.addProperty("sortDate", visit.toString())
        val encounterId = standIns.ega.store.add(health.user.kvnr, "encounters", encounter)["id"].asString
        val diagnosis = CodeableConceptDTO(listOf(CodingDTO(null, Base64Value.from("J06.9"), display = Base64Value.from("Akute Infektion der oberen Atemwege"))),
            Base64Value.from("Akute Infektion der oberen Atemwege"))
        val claim = standIns.ega.sealedFor(health.user.kvnr, INSURER).record(AmbulantClaimDTO(id = null, metaInformation = null, type = null,
            billablePeriod = period, total = MoneyDTO(Base64Value.from("42.5"), null, Base64Value.from("EUR")), provider = doctor,
            diagnosis = listOf(DiagnosisDTO(1, diagnosis)), organization = null,
            item = listOf(ItemDTO(1, null, MoneyDTO(Base64Value.from("42.5"), null, Base64Value.from("EUR")),
                CodeableConceptDTO(null, Base64Value.from("Ordinationspauschale")), Base64Value.from(visit.toString()), null,
                listOf(ReferenceDTO(encounterId, null)))), revision = null))
        claim["metaInformation"].asJsonObject.addProperty("sortDate", visit.toString())
        standIns.ega.store.add(health.user.kvnr, "ambulant-claims", claim)
        tabs.getTabAt(tab(tabs, R.string.ega_tab_document_title))!!.select()
        health.user.settle(5)
        tabs.getTabAt(0)!!.select()
        health.user.settle(5)

        // "All" lists the visit; its detail names the doctor, its costs and diagnoses come from the bill
        until("30") { texts(all).contains("Allgemeinmedizin") }
        tapText(all, "Allgemeinmedizin")
        val visitDetail = health.open(EncounterAmbulantDetailActivity::class.java).get()
        screens.waitFor("visit") { screens.find(visitDetail.window.decorView, "Dr. Anna Hausarzt") != null }
        visitDetail.findViewById<View>(R.id.ega_encounter_ambulant_navigation_costs).performClick()
        health.user.settle(5)
        val costs = health.open(EncounterAmbulantCostsDetailActivity::class.java).get()
        screens.waitFor("costs") { texts(costs.window.decorView).let { shown -> "Ordinationspauschale" in shown && shown.any { it.contains("42.5") && it.contains("EUR") } } }
        costs.finish()
        visitDetail.findViewById<View>(R.id.ega_encounter_ambulant_navigation_diagnoses).performClick()
        health.user.settle(5)
        val diagnoses = health.open(EncounterAmbulantDiagnosesDetailActivity::class.java).get()
        screens.waitFor("diagnoses") { texts(diagnoses.window.decorView).any { it.contains("Akute Infektion der oberen Atemwege") } }
        diagnoses.finish()
        visitDetail.finish()
        health.user.settle(5)

        // dentist: the insurer delivers a dentist's visit (encounter) with the dental claim that refers to it (one delivery,
        // one key: the timeline's entry takes the treatment's type from the claim)
        val dentalDelivery = standIns.ega.sealedFor(health.user.kvnr, INSURER)
        val dentist = PractitionerDTO(name = listOf(HumanNameDTO(text = Base64Value.from("Dr. Zahn"))),
            qualification = listOf(QualificationCodeDTO(CodeableConceptDTO(null, Base64Value.from("Zahnmedizin")))))
        val dentalDay = LocalDate.now().minusDays(3)
        val dentalPeriod = PeriodDTO(Base64Value.from(dentalDay.toString()), Base64Value.from(dentalDay.toString()))
        val dentalId = insurerRecord(dentalDelivery, "encounters", dentalDay, EncounterDTO(id = null, type = null, status = null,
            participant = listOf(ParticipantDTO(dentist, null, null)), period = dentalPeriod, serviceProvider = null, revision = null, metaInformation = null))
        insurerRecord(dentalDelivery, "dental-claims", dentalDay, DentalClaimDTO(id = null, metaInformation = null, revision = null,
            type = CodeableConceptDTO(listOf(CodingDTO(null, Base64Value.from("BEMA1"), display = null)), Base64Value.from("Konservierende Behandlung")),
            billablePeriod = dentalPeriod, provider = dentist, total = MoneyDTO(Base64Value.from("80"), null, Base64Value.from("EUR")),
            item = listOf(ItemDTO(1, null, MoneyDTO(Base64Value.from("80"), null, Base64Value.from("EUR")),
                CodeableConceptDTO(listOf(CodingDTO(null, Base64Value.from("13b"), display = null)), Base64Value.from("Füllung zweiflächig")),
                Base64Value.from(dentalDay.toString()), null, listOf(ReferenceDTO(dentalId, null)))), information = null))
        // hospital: a hospital stay (encounter: hospital, admission, discharge, discharging department, its principal
        // diagnosis as a contained condition) with the hospital claim that refers to it
        val admission = LocalDate.now().minusDays(9)
        val stay = PeriodDTO(Base64Value.from(admission.toString()), Base64Value.from(admission.plusDays(4).toString()))
        val fracture = ConditionDTO(id = "fracture", category = listOf(CodeableConceptDTO(listOf(CodingDTO(null,
            Base64Value.from(ConditionConverter.CATEGORY_ENCOUNTER_DIAGNOSIS), display = null)), null)), code = CodeableConceptDTO(listOf(CodingDTO(null, Base64Value.from("S72.0"), display = null)),
            Base64Value.from("Schenkelhalsfraktur")), metaInformation = null)
        val hospitalDelivery = standIns.ega.sealedFor(health.user.kvnr, INSURER)
        val hospitalId = insurerRecord(hospitalDelivery, "encounters", admission, EncounterDTO(id = null, type = null, status = null, period = stay,
            serviceProvider = OrganizationDTO(name = Base64Value.from("Klinikum Nord")), contained = listOf(fracture),
            diagnosis = listOf(EncounterDiagnosisDTO(Base64Value.from("1"), ReferenceDTO("#fracture", null))),
            _hospitalization = ExtensionHospitalizationDTO(listOf(ExtensionDTO("http://fhir.ega.de/StructureDefinition/encounter-dischargedepartment-en",
                valueCoding = CodingDTO(null, Base64Value.from("1600"), display = Base64Value.from("Unfallchirurgie"))))),
            revision = null, metaInformation = null))
        insurerRecord(hospitalDelivery, "hospital-claims", admission, HospitalClaimDTO(id = null, revision = null, metaInformation = null, type = null,
            billablePeriod = stay, total = MoneyDTO(Base64Value.from("3980"), null, Base64Value.from("EUR")), organization = null,
            item = listOf(ItemDTO(1, null, MoneyDTO(Base64Value.from("3980"), null, Base64Value.from("EUR")),
                CodeableConceptDTO(listOf(CodingDTO(null, Base64Value.from("I08B"), display = null)), Base64Value.from("Hüftgelenksoperation")),
                Base64Value.from(admission.toString()), null, listOf(ReferenceDTO(hospitalId, null))))))
        tabs.getTabAt(tab(tabs, R.string.ega_tab_document_title))!!.select()
        health.user.settle(5)
        tabs.getTabAt(0)!!.select()
        health.user.settle(5)

        // dentist: "All" lists the treatment's type (on the list's next page, as the user scrolls on); its detail names
        // the dentist and the treatment, its costs the bill
        until("33") { scrollToTheEnd(all); texts(all).containsAll(listOf("Konservierende Behandlung", "Unfallchirurgie")) }
        tapText(all, "Konservierende Behandlung")
        val dentalDetail = health.open(EncounterDentalDetailActivity::class.java).get()
        screens.waitFor("dentist") { texts(dentalDetail.window.decorView).let { shown -> "Dr. Zahn" in shown && shown.any { it.contains("Füllung zweiflächig") } } }
        dentalDetail.findViewById<View>(R.id.ega_encounter_dental_navigation_costs).performClick()
        health.user.settle(5)
        val dentalCosts = health.open(EncounterDentalCostsDetailActivity::class.java).get()
        screens.waitFor("dental costs") { texts(dentalCosts.window.decorView).any { it.contains("80") } }
        dentalCosts.finish()
        dentalDetail.finish()
        health.user.settle(5)

        // hospital: "All" lists the discharging department; its detail shows the hospital, the principal diagnosis,
        // the billed service and the bill's total
        tapText(all, "Unfallchirurgie")
        val hospitalDetail = health.open(EncounterHospitalDetailActivity::class.java).get()
        screens.waitFor("hospital") { texts(hospitalDetail.window.decorView).let { shown -> shown.any { it.contains("Klinikum Nord") } &&
            shown.any { it.contains("S72.0 - Schenkelhalsfraktur") } && shown.any { it.contains("I08B - Hüftgelenksoperation") } && shown.any { it.contains("3,980") } } }
        hospitalDetail.finish()
        health.user.settle(5)

        // the visit's delete in the list deletes the imported doctor's visits (the ambulant claims data pool) with their
        // bills; the dentist's visit and the hospital stay (their own pools) stay at the stand-in and listed
        layOut(all)
        (0 until all.childCount).map { all.getChildAt(it) }.first { texts(it).contains("Allgemeinmedizin") }.findViewById<View>(R.id.image_view_delete_imported).performClick()
        screens.confirm()
        until("31") { standIns.ega.store.list(health.user.kvnr, "encounters").map { it["id"].asString }.toSet() == setOf(dentalId, hospitalId) &&
            standIns.ega.store.list(health.user.kvnr, "ambulant-claims").isEmpty() }
        tabs.getTabAt(tab(tabs, R.string.ega_tab_document_title))!!.select()
        health.user.settle(5)
        tabs.getTabAt(0)!!.select()
        until("32") { scrollToTheEnd(all); !texts(all).contains("Allgemeinmedizin") && texts(all).containsAll(listOf("Konservierende Behandlung", "Unfallchirurgie")) }

        // a practice sends the user (registered with KV-Connect above) a doctor's letter through KV-Connect: the
        // letter signed and encrypted for the user, in a mail signed and encrypted again (certificates of the stand-in's
        // KV-Connect CA, the chain the user's KV-Connect profile names)
        val letter = "%PDF-1.4 Arztbrief".toByteArray()
        standIns.ega.kvConnectPractice("Praxis Dr. Berg", "praxis.berg@kv-connect.example")
            .send(health.user.kvnr, "Arztbrief", "Anbei der Arztbrief.", "Arztbrief.pdf", "application/pdf", letter)
        // loaded on start: the main screen, started again, loads the KV-Connect inbox (decrypts and verifies the
        // mail, keeps the letter among the KV-Connect documents, empties the inbox) and "All" lists the letter
        val restarted = Robolectric.buildActivity(MainTabActivity::class.java, main.intent).setup().get()
        screen = restarted
        health.user.settle(5)
        until("40") { standIns.ega.store.list(health.user.kvnr, "kvconnect-mails").isEmpty() &&
            standIns.ega.store.list(health.user.kvnr, "kvconnect-documents").size == 1 }
        val letters = restarted.find<RecyclerView>(R.id.ega_timeline_fragment_recycler)!!
        val received = health.app.getString(R.string.ega_entry_source_KV_message_label)
        until("41") { texts(letters).contains(received) }
        // detail: the letter's sender and attachment; the attachment (the user allows reading files) opens as sent
        tapText(letters, received)
        val letterDetail = health.open(KvConnectWrapperDetailActivity::class.java).get()
        screens.waitFor("letter") { texts(letterDetail.window.decorView).containsAll(listOf("Praxis Dr. Berg", "Arztbrief.pdf")) }
        shadowOf(health.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        assertArrayEquals(letter, screens.openAttachment(letterDetail).readBytes())

        // again: a second letter, sent once the first is loaded, is loaded on the next start as well
        standIns.ega.kvConnectPractice("Praxis Dr. Berg", "praxis.berg@kv-connect.example")
            .send(health.user.kvnr, "Befund", "Anbei der Befund.", "Befund.pdf", "application/pdf", letter)
        val again = Robolectric.buildActivity(MainTabActivity::class.java, main.intent).setup().get()
        screen = again
        health.user.settle(5)
        until("42") { standIns.ega.store.list(health.user.kvnr, "kvconnect-mails").isEmpty() &&
            standIns.ega.store.list(health.user.kvnr, "kvconnect-documents").size == 2 }
    }

    /**
     * Puts [record] into the user's [collection] as the insurer's systems deliver it (encrypted for the user with the key
     * of [delivery], dated [day]); its id.
     */
    private fun insurerRecord(delivery: SealedForUser, collection: String, day: LocalDate, record: Any): String {
        val sealed = delivery.record(record)
        sealed["metaInformation"].asJsonObject.addProperty("sortDate", day.toString())
        return standIns.ega.store.add(health.user.kvnr, collection, sealed)["id"].asString
    }

    /** The camera's picture of [text] as a QR code, read by the scanner's own decoder and handed to its callback. */
    private fun scanQr(main: Activity, text: String) {
        val scanner = main.find<DecoratedBarcodeView>(R.id.barcode_scanner)!!.barcodeView
        val width = 640
        val height = 480
        val matrix = MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width / 2, height / 2)
        // a grey camera frame (NV21: one byte a pixel, then the colour plane), the code in its middle
        val frame = ByteArray(width * height * 3 / 2) { if (it < width * height) 0xFF.toByte() else 0x80.toByte() }
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (matrix[x, y]) frame[(y + height / 4) * width + x + width / 4] = 0
        }
        val source = SourceData(frame, width, height, ImageFormat.NV21, 0).apply { cropRect = Rect(0, 0, width, height) }
        val result = scanner.decoderFactory.createDecoder(emptyMap<DecodeHintType, Any>()).decode(source.createSource())!!
        ReflectionHelpers.getField<BarcodeCallback>(scanner, "callback").barcodeResult(BarcodeResult(result, source))
        health.user.settle(5)
    }

    /** Taps the list's entry showing [text] where it takes taps (its card, above the swipe menu). */
    private fun tapText(list: RecyclerView, text: String) {
        layOut(list)
        var view: View? = views(list).first { it is TextView && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        health.user.settle(5)
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The appointment suggestion the list shows, or null. */
    private fun suggestion(list: RecyclerView): View? {
        layOut(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.image_view_accept) != null }
    }

    private fun openDataRequest(main: Activity) {
        main.findViewById<View>(com.ibm.health.engine.R.id.ega_activity_home_fab).performClick()
        health.user.settle(5)
        val button = com.ibm.health.engine.R.id.ega_fragment_service_types_button_datarequest
        until("10") { main.find<View>(button) != null }
        main.find<View>(button)!!.performClick()
        until("11") { main.fragments().any { it is DataSourceSelectionFragment && lists(it.requireView()).any { list -> (list.adapter?.itemCount ?: 0) == 3 } } }
    }

    /** Taps entry [position] of the list on the screen [type]. */
    private fun pick(main: Activity, type: Class<out Fragment>, position: Int) {
        until("12") { main.fragments().any { type.isInstance(it) && it.isResumed && lists(it.requireView()).any { list -> (list.adapter?.itemCount ?: 0) > position } } }
        val list = lists(main.fragments().last { type.isInstance(it) }.requireView()).first { (it.adapter?.itemCount ?: 0) > position }
        layOut(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        health.user.settle(5)
    }

    /** Ticks the consent of the screen [type] and confirms it with the sheet's button. */
    private fun consent(main: Activity, type: Class<out Fragment>) {
        until("13") { main.fragments().any { type.isInstance(it) && it.isResumed } }
        val screen = main.fragments().last { type.isInstance(it) }
        screen.requireView().findViewById<View>(R.id.ega_consent_checkbox).findViewById<View>(com.ibm.health.ui.R.id.ega_fs_checkbox).performClick()
        health.user.settle(5)
        // the button scrolls down first where the text is longer than the sheet (the reader's own scroll to the end just
        // before it: Robolectric draws no frames, so the button's smooth scroll alone would never move)
        screen.requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.ega_consent_nested_scroll_view).fullScroll(View.FOCUS_DOWN)
        until("14") { if (screen.isResumed) fab(main); !screen.isResumed }
    }

    private fun fab(main: Activity) {
        main.fragments().mapNotNull { it.view?.findViewById<View>(com.ibm.health.ui.R.id.ega_bottomsheet_fab) }.last().performClick()
        health.user.settle(5)
    }

    /** Back closes the data request's sheet (the "+" sheet below it stays). */
    private fun closeSheets(main: Activity) {
        repeat(5) {
            if (main.fragments().any { it is com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment }) {
                main.onBackPressed()
                health.user.settle(5)
            }
        }
    }

    /** The days of the month the timeline's appointment entries show, top to bottom. */
    private fun days(list: RecyclerView): List<String> {
        layOut(list)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.ega_day_item)?.text?.toString() }
    }

    private fun dayOf(daysAgo: Int) = "%02d".format(ZonedDateTime.now().minusDays(daysAgo.toLong()).dayOfMonth)

    private fun tab(tabs: TabLayout, title: Int) = (0 until tabs.tabCount).single { tabs.getTabAt(it)!!.text == health.app.getString(title) }

    /** The user drags the list on a phone's screen to its last entry, where it comes to rest. */
    private fun scrollToTheEnd(list: RecyclerView) {
        layOut(list, SCREEN)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        layOut(list, SCREEN)
        listOf(RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_IDLE).forEach {
            ReflectionHelpers.callInstanceMethod<Any>(list, "setScrollState", ClassParameter.from(Int::class.javaPrimitiveType, it))
        }
        health.user.settle(5)
    }

    private fun until(step: String, condition: () -> Boolean) = try {
        health.user.waitFor(condition)
    } catch (e: IllegalStateException) {
        throw IllegalStateException("step $step: " + screen?.fragments()?.map { it.javaClass.simpleName + if (it.isResumed) "+" else "-" }, e)
    }

    /** Lays the view out on a screen of [height] (by default one tall enough for every entry), where its parent placed it. */
    private fun layOut(view: View, height: Int = 20000) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(view.left, view.top, view.left + 1080, view.top + height)
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts the view shows (lists laid out first). */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is RecyclerView -> { layOut(view); (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        /** a phone screen's height: the timeline's first page fills more than it */
        const val SCREEN = 2000
        /** an insurer without a signing key of its own in the app's PreProd certificates (the insurer's signature can't be made here) */
        const val INSURER = "EXTERNAL_SAMPLE"
    }

    private fun Activity.fragments(): List<Fragment> {
        fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::all)
        return (this as FragmentActivity).supportFragmentManager.fragments.flatMap(::all)
    }

    private fun <V : View> Activity.find(id: Int): V? = findViewById(id) ?: fragments().firstNotNullOfOrNull { it.view?.findViewById<V>(id) }
}
