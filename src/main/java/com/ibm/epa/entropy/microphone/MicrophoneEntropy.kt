/*
 * Turns microphone sample buffers into a progress value between 0 and 1 and pushes it to an RxJava
 * emitter. start() builds a MicrophoneRecorder around an AudioReader, sets up position callbacks
 * that feed emitResult, and starts recording. Each buffer is reduced to a Double by the
 * SignalDelegate. Unchanged values drive the inactivity timer, and a value of 1 or more completes
 * the stream. results must be assigned before start and before the timer can fire.
 */
package com.ibm.epa.entropy.microphone

import android.media.AudioRecord
import com.ibm.epa.client.model.error.InactivityException
import com.ibm.epa.concurrency.ResettableCountDownTimer
import com.ibm.epa.command.SignalDelegate
import io.reactivex.ObservableEmitter
import javax.inject.Inject

class MicrophoneEntropy @Inject constructor(
    private val config: SignalDelegate,
    private val inactivityNotifier: ResettableCountDownTimer,
    private val bufferSize: Int
) {

    lateinit var results: ObservableEmitter<Double>
    private var recorder: AudioRecord? = null
    private var lastValue: Double = 0.0
    /**
     * Sized once from the injected bufferSize; the same count limits the initial read in start.
     */
    private val buffer: ShortArray = ShortArray(bufferSize)

    init{
        watchInactivity()
    }

    private fun watchInactivity(){
        inactivityNotifier.onFinished = {
            //stop the model if it isnt already stopped
            if (!results.isDisposed) {
                results.onError(InactivityException())
                // Error is emitted before the recorder is released, and the disposed check keeps a
                // second timer firing from emitting again.
                this.stop()
            }
        }
    }

    fun start() {

        this.recorder = MicrophoneRecorder(AudioReader()).apply {
            configure()
            setSampleListener(::emitResult)
        }

        recorder?.startRecording()
        //do an initial read from the hardware
        recorder?.read(buffer,0, bufferSize)
    }

    fun stop() {
        // Acts only on a recorder that is currently recording, so calls from the timer, emitResult
        // or the caller after the first one do nothing.
        if (recorder != null && recorder!!.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            recorder?.stop()
            recorder?.release()
            recorder = null
        }
    }

    internal fun emitResult(samples: ShortArray) {
        if (results.isDisposed) {
            this.stop()
            inactivityNotifier.stopCountdown()
            return
        }

        val value = config.sumSamples(samples)

        //start inactivity detector
        if(value == lastValue) {
            // An identical sum starts the countdown and any change cancels it.
            inactivityNotifier.startCountdown()
        }
        else{
            inactivityNotifier.stopCountdown()
        }

        lastValue = value // capture last value for the inactivity detector

        // A sum of 1.2, for example, is emitted as 1.0 and followed by onComplete.
        if (value >= 1) {
            //we reached the max entropy
            inactivityNotifier.stopCountdown()
            this.stop()// stop the hardware listener
            results.onNext(1.0)
            results.onComplete()
        } else {
            results.onNext(value)
        }

    }
}
