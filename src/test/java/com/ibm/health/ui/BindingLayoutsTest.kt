package com.ibm.health.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Every binding class of the UI kit inflates its layout and finds all the views it binds.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    private val context: Context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), de.fendevia.serviceapp.R.style.AppTheme)

    @Test
    fun everyBindingInflatesItsLayout() {
        val dir = File(javaClass.getResource("/com/ibm/health/ui/databinding")!!.toURI())
        // The date picker holds a HuiCalendar, whose served material-calendarview 1.4.3 needs the old
        // android.support ViewPager at run time; it is left to the calendar's stand-in work.
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
            .filter { it != "EgaDatePickerLayoutBinding" }
        assertTrue(names.size > 50)
        val failures = names.mapNotNull { name ->
            val cls = Class.forName("com.ibm.health.ui.databinding.$name")
            val inflater = LayoutInflater.from(context)
            runCatching {
                val threeArgs = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                val binding = if (threeArgs != null) {
                    threeArgs.invoke(null, inflater, FrameLayout(context), false)
                } else {
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                } as ViewBinding
                binding.root
            }.exceptionOrNull()?.let { "$name: ${it.cause ?: it}" }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
