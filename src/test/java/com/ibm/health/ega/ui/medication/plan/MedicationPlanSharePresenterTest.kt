package com.ibm.health.ega.ui.medication.plan

import android.graphics.Bitmap
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.ega.medicationplanxml.usecase.GenerateMedicationPlanBarcodeUseCase
import com.ibm.health.ega.ui.medication.plan.share.MedicationPlanSharePresenter
import com.ibm.health.ega.ui.medication.plan.share.MedicationPlanShareView
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZonedDateTime

/**
 * G21: sharing the medication plan. The share screen shows one data-matrix code per page of the
 * plan (the plan's barcode strings, in order), with the loading indicator around the rendering.
 */
@RunWith(RobolectricTestRunner::class)
class MedicationPlanSharePresenterTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val schedulers = object : SchedulerProvider {
        override val io: Scheduler = Schedulers.trampoline()
        override val compute: Scheduler = Schedulers.trampoline()
        override val main: Scheduler = Schedulers.trampoline()
        override val serial: Scheduler = Schedulers.trampoline()
    }
    private val plan = MedicationPlan(
        author = null, date = ZonedDateTime.now(), status = "final", patient = null, title = "Medikationsplan",
        identifier = "bmp-1", language = "de", section = emptyList(), version = 26, patchNumber = 0, period = null,
        pageCount = 2, barcodes = listOf("<MP v=\"026\" U=\"A\" a=\"1\" z=\"2\"/>", "<MP v=\"026\" U=\"A\" a=\"2\" z=\"2\"/>")
    )

    private val events = mutableListOf<String>()
    private var codes: List<Bitmap> = emptyList()
    private val view = object : MedicationPlanShareView {
        override fun showItems(dmCodes: List<Bitmap>) { codes = dmCodes; events += "items" }
        override fun showLoadingForDmCodes() { events += "loading" }
        override fun hideLoadingForDmCodes() { events += "loaded" }
        override fun onError(error: Throwable) = throw error
    }

    @Test
    fun eachPageOfThePlanIsShownAsADataMatrixCode() {
        val presenter = MedicationPlanSharePresenter(
            GenerateMedicationPlanBarcodeUseCase(
                object : EgaGetMedicationPlanForDisplayUseCase {
                    override fun getMedicationPlanForDisplay() = Single.just(plan)
                    override fun getMedicationPlanForExport() = Maybe.just(plan)
                },
                folder.root
            ),
            schedulers
        )
        presenter.bind(view)

        assertEquals(listOf(1024 to 1024, 1024 to 1024), codes.map { it.width to it.height })
        assertEquals("loading", events.first())
        assertEquals(listOf("loaded", "items"), events.takeLast(2))
    }
}
