/*
 * Loads every generated binding class of the module by reflection, inflates each with a themed
 * inflater and collects the ones that throw, so one run reports all broken layouts. A second test
 * inflates one layout on a real activity and toggles its loading fragment against its content
 * view.
 */
package com.ibm.health.ega.ui

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ibm.health.ega.ui.databinding.EgaHuiEncounterCostsDetailActivityBinding
import com.ibm.health.ui.LoadingFragment
import com.ibm.health.ui.util.toggleFragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.ibm.health.common.android.utils.AndroidDependencies
import com.ibm.health.common.android.utils.androidDeps
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Every EGA UI binding class in the build inflates its layout through its own `inflate` and finds
 * every view it binds, with the class it binds it as. The inflater is an activity's, so the
 * loading and error fragments the layouts hold are created too.
 */
@RunWith(RobolectricTestRunner::class)
class EgaBindingLayoutsTest {

    /**
     * Sets the global androidDeps to the test application before each test, so code that reaches
     * it during inflation finds an application.
     */
    @Before
    fun setUp() {
        androidDeps = object : AndroidDependencies() {
            override val application: Application = ApplicationProvider.getApplicationContext()
        }
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        // Lists the compiled binding classes in the classpath directory; this works only while the
        // classes lie on disk, since a jar URL would not convert to a File.
        val dir = File(javaClass.getResource("/com/ibm/health/ega/ui/databinding")!!.toURI())
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
        // The lower bound stops a wrong or empty directory from passing with nothing checked.
        assertTrue(names.size > 150)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme wrapper supplies the app theme's attributes, which the layouts' themed
        // attributes need in order to resolve.
        val context: Context = ContextThemeWrapper(activity, de.fendevia.serviceapp.R.style.AppTheme)
        // cloneInContext keeps the activity's inflater, which can create the fragments declared in
        // layouts, but inflates with the themed context.
        val inflater = activity.layoutInflater.cloneInContext(context)
        val failures = names.mapNotNull { name ->
            val cls = Class.forName("com.ibm.health.ega.ui.databinding.$name")
            // Reflection wraps a failure in InvocationTargetException, so the message reports its
            // cause when there is one.
            runCatching {
                // Generated bindings for ordinary layouts have inflate(inflater, parent,
                // attachToParent); merge layouts have only inflate(inflater, parent), hence the
                // fallback below.
                val threeArgs = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                val binding = if (threeArgs != null) {
                    // A fresh FrameLayout parent supplies layout params for each call, and false
                    // keeps the view unattached.
                    threeArgs.invoke(null, inflater, FrameLayout(context), false)
                } else {
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                } as ViewBinding
                binding.root
            }.exceptionOrNull()?.let { "$name: ${it.cause ?: it}" }
        }
        // Comparing against an empty list prints every failing binding in the assertion message at
        // once.
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun loadingFragmentOfALayoutSwapsWithTheContent() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme must be set before inflation so the layout resolves themed attributes.
        activity.setTheme(de.fendevia.serviceapp.R.style.AppTheme)
        val binding = EgaHuiEncounterCostsDetailActivityBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        // The layout declares the loading fragment statically, so setContentView creates it and
        // the manager can find it by id.
        val loading = activity.supportFragmentManager.findFragmentById(R.id.ega_loading_fragment_encounter)
        assertTrue(loading is LoadingFragment)

        // true shows the loading fragment and sets the content view to GONE; false hides the
        // fragment and makes the content VISIBLE again.
        activity.toggleFragment(true, R.id.ega_loading_fragment_encounter, binding.frameView)
        assertFalse(loading!!.isHidden)
        assertEquals(View.GONE, binding.frameView.visibility)

        activity.toggleFragment(false, R.id.ega_loading_fragment_encounter, binding.frameView)
        assertTrue(loading.isHidden)
        assertEquals(View.VISIBLE, binding.frameView.visibility)
    }
}
