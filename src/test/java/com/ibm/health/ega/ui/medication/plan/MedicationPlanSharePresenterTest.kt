package com.ibm.health.ega.ui.medication.plan

import android.graphics.Bitmap
import com.ibm.ega.Fakes
import com.ibm.ega.TestSchedulers
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.ega.medicationplanxml.usecase.GenerateMedicationPlanBarcodeUseCase
import com.ibm.health.ega.ui.medication.plan.share.MedicationPlanSharePresenter
import com.ibm.health.ega.ui.medication.plan.share.MedicationPlanShareView
import io.reactivex.Maybe
import io.reactivex.Single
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

    private val plan = MedicationPlan(
        author = null, date = ZonedDateTime.now(), status = "final", patient = null, title = "Medikationsplan",
        identifier = "bmp-1", language = "de", section = emptyList(), version = 26, patchNumber = 0, period = null,
        pageCount = 2, barcodes = listOf("<MP v=\"026\" U=\"A\" a=\"1\" z=\"2\"/>", "<MP v=\"026\" U=\"A\" a=\"2\" z=\"2\"/>")
    )

    private val fakes = Fakes()
    private val view = fakes.fake<MedicationPlanShareView>("") { name, args -> if (name == "onError") throw args[0] as Throwable else null }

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
            TestSchedulers
        )
        presenter.bind(view)

        @Suppress("UNCHECKED_CAST")
        val codes = fakes.log.last { it.first == "showItems" }.second[0] as List<Bitmap>
        assertEquals(listOf(1024 to 1024, 1024 to 1024), codes.map { it.width to it.height })
        assertEquals("showLoadingForDmCodes", fakes.calls.first())
        assertEquals(listOf("hideLoadingForDmCodes", "showItems"), fakes.calls.takeLast(2))
    }
}
