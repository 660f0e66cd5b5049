/*
 * Drives entropy collection for the ePA login through the shadowed SensorManager. The test feeds
 * it accelerometer events until the progress stream completes or ten seconds pass. It then checks
 * that the stream ended at 1.0 and that a new repository reports enough entropy.
 */
package com.ibm.health.epa.ui.prepareLogin

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ibm.health.epa.ui.StandInCardSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder

/** Preparing the ePA login: randomness from moving the phone, until the SDK has enough of it. */
@RunWith(RobolectricTestRunner::class)
class EpaPrepareLoginRepositoryTest {

    @Test
    fun movingThePhoneCollectsTheEntropyTheLoginNeeds() {
        // The session object is built only for its side effects: the SDK is initialised, an
        // accelerometer is added to the shadow SensorManager, and any old login is logged out.
        StandInCardSession()
        // Each call builds a new repository, so the final check shows that the collected entropy
        // is not held by one instance.
        assertEquals(false, EpaPrepareLoginRepository().hasEntropy)
        val sensors = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val progress = EpaPrepareLoginRepository().getEntropy(isAlternative = false).test()

        val end = System.currentTimeMillis() + 10_000
        var step = 1f
        while (!progress.isTerminated && System.currentTimeMillis() < end) {
            // The x value flips between +g and -g on each event, so consecutive readings always
            // differ, while y and z stay at 2g and 3g.
            step = -step
            val g = SensorManager.GRAVITY_EARTH
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(floatArrayOf(step * g, 2 * g, 3 * g)).build())
            // Idling the main looper lets work posted to the main thread run between events.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        progress.assertComplete()
        // Progress values are fractions; the last one must be exactly 1.0.
        assertEquals(1.0, progress.values().last(), 0.0)
        assertTrue(EpaPrepareLoginRepository().hasEntropy)
    }
}
