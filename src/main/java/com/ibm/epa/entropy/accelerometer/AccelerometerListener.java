/*
 * Android sensor listener that forwards each event's first three values, divided by standard
 * gravity, to the listener callback; accuracy changes are ignored.
 */
package com.ibm.epa.entropy.accelerometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class AccelerometerListener implements SensorEventListener {

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        return;
    }

    // Reports the acceleration on each axis in units of g; missing values count as 0.
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Worked example: a reading of 19.6133 on an axis arrives as 2.0; values past index 2 are
        // not read.
        this.listener.invoke(
        (event == null || event.values == null ? 0.0F : event.values[0]) / SensorManager.GRAVITY_EARTH,
        (event == null || event.values == null ? 0.0F : event.values[1]) / SensorManager.GRAVITY_EARTH,
        (event == null || event.values == null ? 0.0F : event.values[2]) / SensorManager.GRAVITY_EARTH
      );
    }

    /**
     * Must be assigned before the listener is registered, since onSensorChanged calls it without a
     * null check.
     */
    public Function3<? super Float, ? super Float, ? super Float, Unit> listener;
}
