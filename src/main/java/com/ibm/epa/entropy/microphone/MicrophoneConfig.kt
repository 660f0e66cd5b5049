/*
 * Holds the audio capture settings used when building the recorder, with a default of 44.1 kHz
 * mono 16-bit PCM from the default source.
 */
package com.ibm.epa.entropy.microphone

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

data class MicrophoneConfig(
        val samplingRateInHz: Int,
        val channelConfig: Int,
        val audioFormat: Int,
        val bufferSizeFactor: Int,
        val bufferSize: Int,
        val audioSource: Int) {

    companion object {
        /**
         * Each call asks the platform for its minimum buffer size in bytes for these settings.
         * getMinBufferSize returns a negative error code when the hardware does not support them.
         */
        fun defaultConfig() = MicrophoneConfig(
            samplingRateInHz = 44100,
            channelConfig = AudioFormat.CHANNEL_IN_MONO,
            audioFormat = AudioFormat.ENCODING_PCM_16BIT,
            bufferSizeFactor = 1,
            bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT),
            audioSource = MediaRecorder.AudioSource.DEFAULT
        )
    }
}
