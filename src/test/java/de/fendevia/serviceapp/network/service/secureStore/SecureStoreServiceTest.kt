package de.fendevia.serviceapp.network.service.secureStore

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.fendevia.serviceapp.enums.BackEndFeature
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.dto.ConfigurationBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.StandIns

@OptIn(ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SecureStoreServiceTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    private lateinit var standIns: StandIns

    private val ui = object : CoreUi {
        override fun isUiActive() = true
        override val uiContext: Context get() = app
        override fun callOnceWhenBecameActive(validDurationSeconds: Int?, onTimeout: (() -> Unit)?, onActive: () -> Unit) = onActive()
    }

    @Before
    fun setUp() {
        standIns = StandIns.start()
        NetworkCore.initialize(app)
        SecureStoreService.initialize(app)
    }

    @After
    fun tearDown() {
        NetworkCore.destroy()
        standIns.close()
    }

    @Test
    fun configurationTellsAnUnsupportedRelease() {
        assertEquals(true, configuration().isReleaseSupported)
        standIns.backend.setReleaseSupported(false)
        assertEquals(false, configuration().isReleaseSupported)
    }

    @Test
    fun featuresAndDynamicPagesComeFromTheBackend() {
        standIns.backend.setFeature("SERVICE_BONUS", false)

        assertFalse(awaitWithMainLooper { SecureStoreService.isFeatureAvailable(listOf(BackEndFeature.SERVICE_BONUS)) })
        assertTrue(awaitWithMainLooper { SecureStoreService.isFeatureAvailable(listOf(BackEndFeature.SERVICE_MAILBOX)) })
        assertEquals("TAB_HOME", JSONObject(awaitWithMainLooper { SecureStoreService.getAppStructure() }).getString("startTabId"))
    }

    /** Retrofit answers on the main thread, as on a device: the main looper runs while the call is awaited. */
    private fun <T> awaitWithMainLooper(call: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { call() }
        val end = System.currentTimeMillis() + 30_000
        while (!result.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.getCompleted()
    }

    private fun configuration(): ConfigurationBody {
        var outcome: Any? = null
        SecureStoreService.getConfiguration(ui, object : SecureStoreCallback<ConfigurationBody> {
            override fun onSuccess(result: ConfigurationBody?) {
                outcome = result
            }

            override fun onFailure(error: Error) {
                outcome = error
            }

            override fun onCancel() {
                outcome = "cancelled"
            }
        })
        val end = System.currentTimeMillis() + 30_000
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return outcome as ConfigurationBody
    }
}
