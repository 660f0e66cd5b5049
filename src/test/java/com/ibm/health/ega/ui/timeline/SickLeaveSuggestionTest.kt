package com.ibm.health.ega.ui.timeline

import androidx.test.core.app.ApplicationProvider
import com.ibm.ega.Fakes
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.communication.converter.ContainedToResourcePractitionerConverter
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.QualificationCode
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import com.ibm.ega.toggleConfig
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.createSuggestion.CreateSuggestionBottomSheet
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationMapper
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.usecase.ActiveMedicationUseCase
import com.ibm.health.ega.ui.medication.usecase.GetMedicationUseCase
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.usecases.CreateTimelinePresentationUseCase
import com.ibm.health.ega.ui.timeline.usecases.DeleteDataPoolUseCase
import com.ibm.health.ega.ui.timeline.usecases.ListTimelineItemsUseCase
import com.ibm.health.ega.ui.timeline.usecases.PaginateTimelineUseCase
import com.ibm.health.engine.initializer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZonedDateTime

/**
 * G10: the timeline's appointment suggestion for a sick-leave certificate. Accepting fills the
 * appointment entry flow with the certifying doctor, the specialty and the sick leave's start and
 * opens its sheet; declining records the start as processed in the user's suggestions.
 */
@RunWith(RobolectricTestRunner::class)
class SickLeaveSuggestionTest {

    init {
        // as the app's start does: the timeline filters read the engine's dependencies
        initializer.init(CoroutineScope(Dispatchers.Unconfined), ApplicationProvider.getApplicationContext())
    }

    private val fakes = Fakes()
    private val masterStore = MasterStore.temporary()
    private val appointments = masterStore.getEntityStore(AppointmentEntity::class.java, TestSchedulers)
    private val start = ZonedDateTime.parse("2026-02-02T00:00:00+01:00")
    private var suggestion = Suggestion(emptyList())
    private val suggestions = fakes.fake<EgaSuggestionInteractor>("suggestion.") { name, args ->
        when (name) {
            "load" -> Single.just(suggestion)
            "save" -> Single.just(args[0] as Suggestion).doOnSuccess { suggestion = it }
            else -> Completable.complete()
        }
    }
    private val activeMedication = ActiveMedicationUseCase(
        fakes.fake("a."), fakes.fake("b."), fakes.fake("c."), fakes.fake("d."), fakes.fake("e."), fakes.fake("f."),
        GetMedicationUseCase(fakes.fake("g.")),
        MedicationReminderWatchStatusUseCase(masterStore, TestSchedulers),
        MedicationReminderWatchTimingUseCase(masterStore, TestSchedulers),
        fakes.fake("h."),
        ActiveMedicationMapper(ContainedToResourcePractitionerConverter())
    )
    private val presenter = TimelinePresenter(
        TimelineFilter.ALL,
        ListTimelineItemsUseCase(
            timelineInteractor = fakes.fake("timeline.") { name, _ ->
                if (name == "clearCache") Completable.complete() else Observable.error<Any>(IllegalStateException("no timeline here"))
            },
            paginateTimelineUseCase = PaginateTimelineUseCase(),
            createTimelinePresentationUseCase = CreateTimelinePresentationUseCase(),
            conditionInteractor = fakes.fake("conditions.") { name, _ -> if (name == "refresh") Single.just(emptyList<Any>()) else Completable.complete() },
            suggestionInteractor = suggestions,
            anamnesisInteractor = fakes.fake("anamnesis."),
            activeMedicationUseCase = activeMedication,
            insuranceChecker = fakes.fake("insurance.")
        ),
        fakes.fake("deleteItem."),
        DeleteDataPoolUseCase(fakes.fake("medications."), fakes.fake("encounters."), fakes.fake("timeline."), fakes.fake("medicalCases.")),
        fakes.fake("subscriptions."),
        activeMedication,
        appointments,
        suggestions,
        ContainedToResourcePractitionerConverter(),
        TestSchedulers,
        CoroutineScope(Dispatchers.Unconfined),
        fakes.fake("insurance.")
    )

    private inline fun <reified T> Fakes.fake(prefix: String): T = fake(prefix) { name, _ -> throw UnsupportedOperationException(prefix + name) }

    private val sickLeave = TimelinePresentation.AppointmentSuggestion(
        ConditionSickLeave(
            fakes.fake<ConditionResource>("condition.") { name, _ -> if (name == "getOnsetPeriod") Period(start, null) else null },
            emptyList(), null, 5,
            ContainedPractitioner(
                "pr-1", listOf(HumanName(text = "Dr. Herz")),
                listOf(QualificationCode(CodeableConceptItem(listOf(Coding("urn:specialty", "KARD", display = "Kardiologie")), "Kardiologie")))
            ),
            null
        )
    )

    @Test
    fun acceptingPrefillsTheAppointmentAndDecliningRecordsTheSickLeave() {
        EgaFeatureConfigProvider.config.toggleConfig = toggleConfig()
        presenter.bind(fakes.fake<TimelineView>("view.") { name, args -> if (name == "onError") throw args[0] as Throwable else null })

        presenter.onAcceptSuggestion(sickLeave)

        val entity = appointments.load().blockingGet()
        assertEquals(listOf("Kardiologie"), entity.speciality.map { it.text })
        assertEquals("Dr. Herz", entity.participant.single().actor?.name?.text)
        assertEquals(start to AppointmentState.CREATE, entity.dateFromSickLeave to entity.appointmentState)
        assertTrue(fakes.log.last { it.first == "view.showBottomSheet" }.second[0] is CreateSuggestionBottomSheet)

        presenter.onDeclineSuggestion(sickLeave)

        assertEquals(listOf(start), suggestion.processedStartDates)
    }
}
