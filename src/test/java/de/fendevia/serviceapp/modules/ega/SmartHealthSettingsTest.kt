package de.fendevia.serviceapp.modules.ega

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ibm.health.container.combined.HealthContainer
import com.ibm.health.engine.R
import com.ibm.health.engine.licenses.OpenSourceActivity
import com.ibm.health.engine.settings.LegalInformationWebViewActivity
import com.ibm.health.engine.settings.MainSettingsActivity
import com.ibm.health.engine.settings.MainSettingsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import standin.keystore.AndroidKeyStoreStandIn

/**
 * The Smart Health settings as the service app's health container sets them up
 * (EgaEpaLauncher.launchSmartHealth's HealthContainer.init; the launch itself is SmartHealthLaunchTest's).
 */
@RunWith(RobolectricTestRunner::class)
class SmartHealthSettingsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        HealthContainer.init(app, HekHealthAuthService(app), HekHealthContainerConfig(app))
    }

    /** F7: settings → information → open-source licences of both modules and the privacy page; settings → help. */
    @Test
    fun legalInformationListsTheLicencesAndHelpTheHotline() {
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()

        val legal = open(tapEntry(settings, R.string.engine_settings_info_title))
        legal.findViewById<TextView>(R.id.ega_legal_information_open_source_licenses).performClick()
        val licences = open(shadowOf(legal).nextStartedActivity) as OpenSourceActivity
        assertTrue(licences.findViewById<RecyclerView>(R.id.ega_open_source_licenses_list).adapter!!.itemCount > 0)
        legal.findViewById<TextView>(R.id.ega_legal_information_data_privacy).performClick()
        assertEquals(LegalInformationWebViewActivity::class.java.name, shadowOf(legal).nextStartedActivity.component?.className)

        val help = open(tapEntry(settings, R.string.engine_settings_help_section_title))
        assertEquals(app.getString(R.string.ega_insurer_phone_number), help.findViewById<TextView>(R.id.ega_help_phone_number).text.toString())
    }

    private fun tapEntry(settings: Activity, title: Int): Intent {
        val list = settings.findViewById<RecyclerView>(R.id.ega_main_settings_recycler)
        val position = (list.adapter as MainSettingsAdapter).items.indexOfFirst { it.stringId == title }
        // one long screen holds every entry
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(settings).nextStartedActivity
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun idle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
