/*
 * Tests the manual entry's summary presenter against a temporary MasterStore entity store, with
 * interface fakes built by java.lang.reflect.Proxy. Each fake sends every call to a lambda keyed
 * by method name: the medication fake answers create, save and upload, and the timeline fake
 * echoes its first argument. The presenter is bound to a stub view that records what it is shown.
 * The test then drives the unit and quantity callbacks and reads back both the view's fields and
 * the stored entity. A second test checks that a default entity made for an empty store gets a
 * fresh date.
 */
package com.ibm.health.ega.ui.medication

import arrow.core.Either
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.communication.converter.ContainedToResourcePractitionerConverter
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ega.ui.medication.entryflow.manual.summary.ManualMedicationSummaryPresenter
import com.ibm.health.ega.ui.medication.entryflow.manual.summary.ManualMedicationSummaryView
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationMapper
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.usecase.ActiveMedicationUseCase
import com.ibm.health.ega.ui.medication.usecase.GetMedicationUseCase
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime

/**
 * The last step of adding a medication by hand. The summary screen keeps quantity and unit
 * together in the entry store (the save itself: MedicationScreensTest).
 */
@RunWith(RobolectricTestRunner::class)
class ManualMedicationSummaryPresenterTest {

    private val masterStore = MasterStore.temporary()
    private val store = masterStore.getEntityStore(MedicationEntity::class.java, TestSchedulers)

    /**
     * Collects the method names the two fakes receive, with timeline calls prefixed "timeline.".
     */
    private val calls = mutableListOf<String>()

    /**
     * Proxy also routes toString, equals and hashCode through the handler, so a fake left on the
     * default answer throws on any call at all. A null args array, which Proxy passes for methods
     * without parameters, becomes an empty array.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { name, _ -> throw UnsupportedOperationException(name) }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /** The medication module as the entry flow uses it: a local draft, then the upload. */
    private val medications: Interactor<String, MedicationItem, EgaError> = fake { name, args ->
        calls += name
        // save hands back its argument unchanged, and upload returns a copy with identifier
        // "med-1"; every other method throws.
        when (name) {
            "create" -> Single.just(MedicationItem(localIdentifier = "local-0"))
            "save" -> Single.just(args[0])
            "upload" -> Single.just((args[0] as MedicationItem).copy(identifier = "med-1"))
            else -> throw UnsupportedOperationException(name)
        }
    }
    private val timeline: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>> =
        fake { name, args ->
            calls += "timeline.$name"
            // Every timeline method answers with its first argument wrapped in Either.Right.
            Single.just(Either.Right(args[0]))
        }

    /**
     * The use case's bare fakes throw on any call. The Unconfined scope starts launched coroutines
     * on the calling thread, so the work started by bind and the callbacks has begun by the time
     * each assertion runs.
     */
    private val presenter = ManualMedicationSummaryPresenter(
        store,
        ActiveMedicationUseCase(
            fake(), fake(), fake(), fake(), fake(), fake(),
            GetMedicationUseCase(fake()),
            MedicationReminderWatchStatusUseCase(masterStore, TestSchedulers),
            MedicationReminderWatchTimingUseCase(masterStore, TestSchedulers),
            fake(),
            ActiveMedicationMapper(ContainedToResourcePractitionerConverter())
        ),
        medications,
        timeline,
        EgaMedicationMapper(),
        TestSchedulers,
        CoroutineScope(Dispatchers.Unconfined)
    )

    /**
     * Read-only fields are fixed inputs. The four var fields are written both by the presenter and
     * by the test, and the assertions read them back.
     */
    private class SummaryView : ManualMedicationSummaryView {
        var shown: MedicationEntity? = null
        var optionalsVisible = false
        var addAlert: Pair<String, String?>? = null
        override val medicationName = "Ramipril 5 mg"
        override val ingredients = ""
        override val dosageForm: String? = null
        override val manufacturer = ""
        override val pharmaceuticalNumber = ""
        override val quantityOfPackages: Double? = null
        override val prescriber = ""
        override val pharmacy = ""
        override val note = ""
        override var unit: String? = null
        override var prescriptionIsRequired: Boolean? = null
        override var packageQuantity: String? = null
        override var unitPosition: Int? = null
        override fun setMedication(medication: MedicationEntity) { shown = medication }
        override fun navigateToDatePicker() = Unit
        override fun navigateToMedicationTab() = Unit
        override fun dismissBottomSheet(requestRefresh: Boolean) = Unit
        override fun navigateToMedicationForm() = Unit
        override fun showOptionalFields() { optionalsVisible = true }
        override fun areOptionalsVisible() = optionalsVisible
        override fun updateFabState() = Unit
        override fun getString(stringRes: Int) = ""
        override fun openAddToActiveMedicationAlert(medicationId: String, name: String?) { addAlert = medicationId to name }
        override fun openRemoveActiveMedicationAlert(medicationId: String) = Unit
        // Rethrowing turns any error the presenter reports into a test failure.
        override fun onError(error: Throwable) = throw error
        override fun setLoading(isLoading: Boolean) = Unit
    }

    private val view = SummaryView()

    /**
     * Blocks until the entity store's current value is loaded.
     */
    private fun stored() = store.load().blockingGet()

    @Test
    fun aUnitWithoutQuantityStoresZeroAndClearingTheQuantityDropsTheUnit() {
        // Saved before bind so there is an entity to show; the title assertion confirms bind
        // passes it to setMedication.
        store.save(MedicationEntity(medicationState = MedicationState.CREATE, title = "Ramipril 5 mg")).blockingGet()
        presenter.bind(view)
        assertEquals("Ramipril 5 mg", view.shown?.title)

        view.unit = "ml"
        view.unitPosition = 2
        // No quantity has been entered, so choosing unit 2 ("ml") fills the quantity with "0" and
        // stores "0" together with "ml".
        presenter.onUnitChanged(2)
        assertEquals("0", view.packageQuantity)
        assertEquals("0" to "ml", stored().packageQuantity to stored().unit)

        // Clearing the quantity to an empty string clears the unit position in the view and stores
        // null for both quantity and unit.
        view.packageQuantity = ""
        presenter.onQuantityChanged()
        assertEquals(null, view.unitPosition)
        assertEquals(null to null, stored().packageQuantity to stored().unit)
    }

    /** A new entry (nothing stored) is dated when it is begun, not when the app first began one. */
    @Test
    fun aNewEntryIsDatedWhenItIsBegun() {
        // With nothing stored, loadOrInitializeDefault has to fall back to the default it is
        // given.
        store.remove().blockingAwait()
        // Reading EMPTY twice, 20 ms apart, yields a later date only if EMPTY's dateTime is taken
        // at each read.
        val earlier = MedicationEntity.EMPTY.dateTime
        Thread.sleep(20)
        assertTrue(store.loadOrInitializeDefault(MedicationEntity.EMPTY).blockingGet().dateTime.isAfter(earlier))
    }
}
