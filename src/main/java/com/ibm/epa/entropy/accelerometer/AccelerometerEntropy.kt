/*
 * Turns accelerometer readings into a progress value between 0 and 1 and pushes it to an RxJava
 * emitter. The stream ends with 1.0 when progress reaches the limit, or with an error when
 * readings stop changing. Construction connects the inactivity timer's finish callback and the
 * sensor's result listener. start() registers the hardware sensor. The caller must assign results
 * before any reading or timer callback arrives, since both read it.
 */
package com.ibm.epa.entropy.accelerometer

import com.ibm.epa.client.model.error.InactivityException
import com.ibm.epa.concurrency.ResettableCountDownTimer
import com.ibm.epa.command.GeometryDelegate
import io.reactivex.ObservableEmitter
import javax.inject.Inject

class AccelerometerEntropy @Inject constructor(private val accelerometer: AccelerometerSource,
                            private val calculator: GeometryDelegate, private val inactivityNotifier: ResettableCountDownTimer) {

    init {
        subscribeToInactivity();
        subscribeToSensor();
    }

    private fun subscribeToSensor() {
        accelerometer.setResultListener(::emitResult)
    }

    companion object {
        private fun emitInactivityException(instance: AccelerometerEntropy) {
            if (!instance.results.isDisposed) {
                instance.results.onError(InactivityException())
                instance.accelerometer.stop()
            }
        }
    }

    private fun subscribeToInactivity() {
        inactivityNotifier.onFinished = { emitInactivityException(this) }
    }

    private var lastValue: Double = 0.0
    lateinit var results: ObservableEmitter<Double>

    fun start() {
        accelerometer.start()
    }

    internal fun emitResult(x: Float, y: Float, z: Float) {
        // A disposed emitter means nobody is listening, so the sensor and countdown are shut down
        // and the reading is dropped.
        if(results.isDisposed){
            accelerometer.stop()
            inactivityNotifier.stopCountdown()
            return;
        }

        val value = calculator.compute(x,y,z);

        //start inactivity detector
        if(value == lastValue) {
            // A value equal to the previous one starts the countdown, and any change stops it, so
            // InactivityException fires only after unchanged readings.
            inactivityNotifier.startCountdown()
        }
        else{
            inactivityNotifier.stopCountdown()
        }

        lastValue = value; // capture last value for the inactivity detector

        // Values at or above 1 are clamped: a computed 1.3 emits 1.0, then the stream completes.
        if (value >= 1){
            inactivityNotifier.stopCountdown()
            accelerometer.stop() // stop the hardware sensor
            results.onNext(1.0);
            results.onComplete()
        }else {
            results.onNext(value);
        }
    }

}
