/*
 * Tests SecureStoreService against the backend from StandIns.start(). It checks feature flags and
 * the app structure that backend serves, then checks that MasterDataCollector reports once when
 * its parts answer concurrently. setUp starts the servers, then initializes NetworkCore and
 * SecureStoreService with the test application. tearDown destroys NetworkCore before closing the
 * servers. Service calls are suspend functions, and awaitWithMainLooper runs them on the IO
 * dispatcher while it idles the main looper.
 */
package de.fendevia.serviceapp.network.service.secureStore

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.fendevia.serviceapp.enums.BackEndFeature
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

@OptIn(ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SecureStoreServiceTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    private lateinit var standIns: StandIns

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
    fun featuresAndDynamicPagesComeFromTheBackend() {
        // Only SERVICE_BONUS is switched off, so SERVICE_MAILBOX keeps the backend's setting and
        // is expected to be available.
        standIns.backend.setFeature("SERVICE_BONUS", false)

        assertFalse(awaitWithMainLooper { SecureStoreService.isFeatureAvailable(listOf(BackEndFeature.SERVICE_BONUS)) })
        assertTrue(awaitWithMainLooper { SecureStoreService.isFeatureAvailable(listOf(BackEndFeature.SERVICE_MAILBOX)) })
        // getAppStructure returns JSON text, which is parsed here to read its startTabId.
        assertEquals("TAB_HOME", JSONObject(awaitWithMainLooper { SecureStoreService.getAppStructure() }).getString("startTabId"))
    }

    /** The four master data parts answer on different threads, at the same time: one result, and one failure only. */
    @Test
    fun masterDataPartsAnsweringAtOnceGiveOneAnswer() {
        val successes = AtomicInteger()
        val failures = AtomicInteger()
        val callback = object : SecureStoreCallback<MasterData> {
            override fun onSuccess(result: MasterData?) { successes.incrementAndGet() }
            override fun onFailure(error: Error) { failures.incrementAndGet() }
            override fun onCancel() {}
        }
        // Each of the four threads calls onSuccess on all 20,000 collectors, so every collector
        // gets four parts. Exactly one success per collector is expected.
        val collectors = List(20_000) { MasterDataCollector(callback) }
        // Each of these gets four onFailure calls, one per thread, and must still report one
        // failure only.
        val failing = List(20_000) { MasterDataCollector(callback) }
        // The latch holds all four threads until countDown, so their calls to the same collectors
        // overlap.
        val start = CountDownLatch(1)
        val pool = Executors.newFixedThreadPool(4)
        val parts = (1..4).map { pool.submit { start.await(); collectors.forEach { it.onSuccess() }; failing.forEach { it.onFailure(Error.NO_DATA) } } }
        start.countDown()
        // get() rethrows any exception a worker threw, which fails the test.
        parts.forEach { it.get() }
        pool.shutdown()
        assertEquals(collectors.size, successes.get())
        assertEquals(failing.size, failures.get())
    }

    /** Retrofit answers on the main thread, as on a device: the main looper runs while the call is awaited. */
    private fun <T> awaitWithMainLooper(call: suspend () -> T): T {
        // Runs the call on the IO dispatcher so this thread stays free to drive the main looper.
        val result = GlobalScope.async(Dispatchers.IO) { call() }
        val end = System.currentTimeMillis() + 30_000
        while (!result.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If 30 s passed without completion, getCompleted throws IllegalStateException.
        return result.getCompleted()
    }
}
