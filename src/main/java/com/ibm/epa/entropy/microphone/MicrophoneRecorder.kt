/*
 * Records audio with the default MicrophoneConfig and passes position callbacks to an injected
 * listener. configure() sets the callback period and registers that listener. setSampleListener()
 * gives the listener, which must be an AudioReader, the function that receives samples.
 */
package com.ibm.epa.entropy.microphone

import android.media.AudioRecord
import javax.inject.Inject

class MicrophoneRecorder @Inject constructor(listener:AudioRecord.OnRecordPositionUpdateListener)
    :AudioRecord(
                MicrophoneConfig.defaultConfig().audioSource,
            MicrophoneConfig.defaultConfig().samplingRateInHz,
            MicrophoneConfig.defaultConfig().channelConfig,
            MicrophoneConfig.defaultConfig().audioFormat,
            MicrophoneConfig.defaultConfig().bufferSize) {

    private val listener: AudioRecord.OnRecordPositionUpdateListener? = listener

    fun configure() {
        val config = MicrophoneConfig.defaultConfig()
        // The period counts frames while bufferSize counts bytes. For mono 16-bit audio, half the
        // bytes equals the frames in the whole buffer, so a 3584-byte minimum gives a callback
        // every 1792 samples.
        this.setPositionNotificationPeriod(config.bufferSize / 2);
        this.setRecordPositionUpdateListener(listener);
    }

    /**
     * Throws ClassCastException if the constructor listener is not an AudioReader.
     */
    internal fun setSampleListener(resultListener: (ShortArray) -> Unit) {
        (this.listener as AudioReader).callback = resultListener;
    }

}
