package com.ibm.health.ega.ui.immunization

import arrow.core.Either
import com.ibm.ega.Fakes
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.timeline.models.item.ImmunizationTimelineItem
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import com.ibm.health.ega.ui.immunization.entryflow.optionals.ImmunizationOptionalsPresenter
import com.ibm.health.ega.ui.immunization.entryflow.optionals.ImmunizationOptionalsView
import com.ibm.health.ega.ui.immunization.entryflow.optionals.SaveOrUpdateImmunizationUseCase
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * G27: the last step of adding a vaccination. Next creates the immunization, fills it from the
 * stored form, uploads it, puts it on the timeline, writes the server ids back into the draft,
 * refreshes the vaccination reminders and closes the sheet on the vaccinations tab.
 */
@RunWith(RobolectricTestRunner::class)
class ImmunizationOptionalsPresenterTest {

    private val store = MasterStore.temporary().getEntityStore(ImmunizationDataEntity::class.java, TestSchedulers)
    private val fakes = Fakes()
    private var uploaded: Immunization? = null
    private var timelined: Any? = null

    private val immunizations = fakes.fake<com.ibm.ega.immunization.EgaImmunizationInteractor>("immunization.") { name, args ->
        when (name) {
            "create" -> Single.just(Immunization.create("imm-local"))
            "save" -> Single.just(args[0])
            "upload" -> Single.just((args[0] as Immunization).copy(identifier = "imm-1").also { uploaded = it })
            else -> throw UnsupportedOperationException(name)
        }
    }

    private val presenter = ImmunizationOptionalsPresenter(
        immunizations,
        fakes.fake("reasons.") { _, _ -> Single.just(emptyList<Any>()) },
        store,
        SaveOrUpdateImmunizationUseCase(
            immunizations,
            fakes.fake("timeline.") { _, args -> timelined = args[0]; Single.just(Either.Right(args[0])) },
            store,
            fakes.fake("reminders.") { _, _ -> Completable.complete() }
        ),
        TestSchedulers
    )

    private val view: ImmunizationOptionalsView = fakes.fake("view.") { name, _ ->
        when (name) {
            "onError" -> throw AssertionError("unexpected error")
            "isInCreateMode" -> false
            else -> null
        }
    }

    @Test
    fun nextUploadsAndTimelinesTheVaccinationAndKeepsItsIds() {
        val vaccine = ImmunizationVaccineCode(emptyList(), "Tetanus")
        store.save(
            ImmunizationDataEntity(
                vaccineCode = vaccine,
                dateTime = LocalDateTime.of(2023, 10, 2, 0, 0),
                lotNumber = "CH-4711",
                practitioner = Practitioner.create("NONE", HumanName(text = "Dr. Albers"))
            )
        ).blockingGet()
        presenter.bind(view)
        fakes.log.clear()

        presenter.onNext()

        val done = uploaded!!
        assertEquals(vaccine to LocalDate.of(2023, 10, 2), done.vaccineCode to done.date)
        assertEquals("CH-4711" to "", done.lotNumber to done.note)
        assertEquals("Dr. Albers", done.practitioner?.name?.text)
        val item = timelined as ImmunizationTimelineItem
        assertEquals(Triple("imm-1", "Tetanus", "Dr. Albers"), Triple(item.identifier, item.title, item.description))
        assertEquals("imm-1" to "imm-local", store.load().blockingGet().let { it.identfier to it.localIdentifier })
        assertEquals(
            listOf("immunization.create", "immunization.save", "immunization.upload", "timeline.save", "reminders.updateImmunizationNotifications"),
            fakes.calls.filter { !it.startsWith("view.") }
        )
        assertEquals(setOf("view.navigateToImmunizationTab", "view.dismissBottomSheet"), fakes.calls.filter { it == "view.navigateToImmunizationTab" || it == "view.dismissBottomSheet" }.toSet())
    }
}
