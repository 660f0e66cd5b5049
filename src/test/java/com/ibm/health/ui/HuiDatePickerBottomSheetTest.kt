/*
 * Opens HuiDatePickerBottomSheet inside FragmentWrapperActivity through its nav object and idles
 * the main looper so the sheet gets added. It then checks selectedDate, first against the
 * predefined date and then after the test hands the sheet a calendar pick.
 */
package com.ibm.health.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ibm.health.common.android.utils.AndroidDependencies
import com.ibm.health.common.android.utils.androidDeps
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate

/**
 * The date picker sheet, as the wrapper screen shows it, starts on its predefined date and takes a
 * pick from its calendar.
 */
@RunWith(RobolectricTestRunner::class)
class HuiDatePickerBottomSheetTest {

    private val application: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        androidDeps = object : AndroidDependencies() {
            override val application: Application = this@HuiDatePickerBottomSheetTest.application
        }
    }

    @Test
    fun showsThePredefinedDateAndTakesAPick() {
        val nav = HuiDatePickerBottomSheetNav(predefinedDate = LocalDate.of(2024, 3, 5))
        val intent = FragmentWrapperActivityNav(nav).toIntent(application)
        val activity = Robolectric.buildActivity(FragmentWrapperActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // filterIsInstance then single fails if the sheet is missing or was added more than once.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<HuiDatePickerBottomSheet>().single()
        assertEquals(LocalDate.of(2024, 3, 5), sheet.selectedDate)

        // The sheet is invoked with a CalendarDay. The assertion below expects March from month
        // argument 2, so that month is taken zero-based: the pick becomes 2024-03-19.
        sheet(CalendarDay.from(2024, 2, 19))
        assertEquals(LocalDate.of(2024, 3, 19), sheet.selectedDate)
    }
}
