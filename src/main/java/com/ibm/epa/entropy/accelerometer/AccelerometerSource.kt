/*
 * Wraps SensorManager so the entropy class can register and unregister one sensor listener and
 * choose where its readings go.
 */
package com.ibm.epa.entropy.accelerometer

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import javax.inject.Inject

class AccelerometerSource @Inject constructor(
    private val sensorManager:SensorManager,
    private val sensor: Sensor,
    private val listener: SensorEventListener
) {

    /**
     * The injected listener must be an AccelerometerListener; any other type makes this cast throw
     * ClassCastException.
     */
    internal fun setResultListener(resultListener: (Float, Float, Float) -> Unit) {
        (listener as AccelerometerListener).listener = resultListener
    }

    internal fun stop() {
        sensorManager.unregisterListener(listener)
    }

    internal fun start() {
        // Asks for the fastest delivery rate the device offers.
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_FASTEST)
    }
}
