/*
 * Helpers around the WebRTC Android library. Some read private fields of its classes by
 * reflection: the audio usage setting, whether ContextUtils holds a context, and the Camera behind
 * a capturer. The torch path runs getCamera, then isTorchSupported, and only then does
 * enableFlashFlight write the flash mode back. The SDP functions split the description into lines
 * and find an m= or a=rtpmap line, then rebuild the text. sdpWithPreferedCodec reorders payload
 * types, sdpWithStartBitrate extends or adds an a=fmtp line, and sdpWithMediaBitrate sets a b=AS
 * line; no state is kept between calls.
 */
@file:JvmName("WebRtcXt")

package de.eltavan.empathy.sdk

import android.hardware.Camera
import android.media.AudioAttributes
import android.os.Build
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.webrtc.Camera1Capturer
import org.webrtc.ContextUtils
import org.webrtc.voiceengine.WebRtcAudioTrack

/**
 * Returns USAGE_MEDIA from API 21 (Lollipop) on and USAGE_UNKNOWN below it.
 */
internal fun getSupposedAudioUsageAttribute(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) AudioAttributes.USAGE_MEDIA else AudioAttributes.USAGE_UNKNOWN
}

/**
 * Reading with a null target works only for a static field, and the cast throws if the stored
 * value is not an Int.
 */
internal fun getAudioUsageAttribute(): Int {
    val clazz: Class<WebRtcAudioTrack> = WebRtcAudioTrack::class.java
    val usageAttributeField = clazz.getDeclaredField("usageAttribute")
    usageAttributeField.isAccessible = true

    val value = usageAttributeField.get(null)
    return value as Int
}

/**
 * A non-null static applicationContext counts as initialized; reflection exceptions are not caught
 * and reach the caller.
 */
internal fun isNativePeerConnectionFactoryInitialized(): Boolean {
    val clazz: Class<ContextUtils> = ContextUtils::class.java
    val applicationContextField = clazz.getDeclaredField("applicationContext")
    applicationContextField.isAccessible = true
    val value = applicationContextField.get(null)
    return (value != null)
}

/**
 * Follows currentSession on CameraCapturer, then camera on Camera1Session; returns null for no
 * session, a non-Camera value, or a missing or unreadable field.
 */
internal fun Camera1Capturer.getCamera(): Camera? {
    try {
        val currentSessionField = Class.forName("org.webrtc.CameraCapturer").getDeclaredField("currentSession")
        currentSessionField.isAccessible = true

        val cameraSession: Any? = currentSessionField.get(this)

        if (cameraSession == null) return null

        val cameraField = Class.forName("org.webrtc.Camera1Session").getDeclaredField("camera")
        cameraField.isAccessible = true

        val camera = cameraField.get(cameraSession)
        return if (camera is Camera) camera else null

    } catch (x: NoSuchFieldException) {
        return null
    } catch (x: IllegalAccessException) {
        return null
    }
}

/**
 * Returns the index of the first line starting with "m=audio " or "m=video ", or -1; the trailing
 * space keeps longer media names from matching.
 */
internal fun findMediaDescriptionLine(isAudio: Boolean, sdpLines: Array<String>): Int {
    val mediaDescription = if (isAudio) "m=audio " else "m=video "
    sdpLines.forEachIndexed { index, line ->
        if (line.startsWith(mediaDescription)) {
            return index
        }
    }
    return -1
}

/**
 * A null flash-mode list means no flash, so the torch counts as unsupported.
 */
internal fun Camera.isTorchSupported(): Boolean {
    val parameters: Camera.Parameters = getParameters()
    val supportedFlashModes = parameters.supportedFlashModes
    return if (supportedFlashModes != null) supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) else false
}

internal fun Camera.isTorchOn(): Boolean {
    val parameters: Camera.Parameters = getParameters()
    val flashMode = parameters.flashMode
    return flashMode == Camera.Parameters.FLASH_MODE_TORCH
}

// Note: Works only with Camera (1)
internal fun Camera1Capturer.enableFlashFlight(value: Boolean) {
    // Does nothing when no Camera can be reached or it lacks torch mode.
    val camera = getCamera() ?: return
    if (!camera.isTorchSupported()) return
    // Reads the current parameters, changes only the flash mode to torch or off, and writes the
    // whole object back.
    val parameters = camera.parameters
    parameters.flashMode = if (value) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
    camera.parameters = parameters
}

/**
 * Moves payload types whose rtpmap names codec to the front of the first matching m= line, e.g.
 * m=video 9 RTP/SAVPF 96 98 with a=rtpmap:98 H264/90000 becomes m=video 9 RTP/SAVPF 98 96;
 * otherwise returns the input unchanged.
 */
internal fun sdpWithPreferedCodec(sdpDescription: String, codec: String, isAudio: Boolean): String {
    // Trailing empty strings are dropped, so joinString's single closing CRLF restores the usual
    // line ending.
    val lines: Array<String> = sdpDescription.split("\r\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    val mLineIndex: Int = findMediaDescriptionLine(isAudio, lines)
    if (mLineIndex == -1) return sdpDescription

    // A list with all the payload types with name |codec|. The payload types are stored as strings here.
    val codecPayloadTypes: MutableList<String> = ArrayList()
    // Group 1 captures the payload number; the codec name must be followed by one or more /number
    // parts, such as clock rate and channels. Every line of the SDP is scanned, not only the
    // chosen section.
    val pattern: Pattern = Pattern.compile("^a=rtpmap:(\\d+) $codec(/\\d+)+[\r]?$")
    lines.forEach { sdpLine ->
        val m = pattern.matcher(sdpLine)
        if (m.matches()) codecPayloadTypes.add(m.group(1))
    }

    if (codecPayloadTypes.isEmpty()) return sdpDescription

    // Null here means the m= line has only its three header fields, so the SDP stays unchanged.
    val mLine = movePayloadTypesToFront(codecPayloadTypes, lines[mLineIndex])
    if (mLine != null) {
        lines[mLineIndex] = mLine
        return joinString(lines.asList(), "\r\n", true)
    }

    return sdpDescription
}

/**
 * Uses the first rtpmap entry for codec: video gets x-google-start-bitrate in kbps, audio gets
 * maxaveragebitrate in bits per second, so 32 kbps gives 32000.
 */
internal fun sdpWithStartBitrate(codec: String, isVideoCodec: Boolean, sdpDescription: String, bitrateKbps: Int): String {
    val lines: Array<String> = sdpDescription.split("\r\n").toTypedArray()
    var rtpmapLineIndex = -1
    var sdpFormatUpdated = false
    var codecPayloadType: String? = null
    // a=rtpmap:<payload type> <encoding name>/<clock rate>
    // [/<encoding parameters>]
    val pattern: Pattern = Pattern.compile("^a=rtpmap:(\\d+) $codec(/\\d+)+[\r]?$")
    for (index in lines.indices) {
        val m: Matcher = pattern.matcher(lines[index])
        if (m.matches()) {
            rtpmapLineIndex = index
            codecPayloadType = m.group(1)
            break
        }
    }
    if (codecPayloadType == null) {
        return sdpDescription
    }

    // Finds an fmtp line for that payload type that already has a key=number parameter, so
    // a=fmtp:111 minptime=10 becomes a=fmtp:111 minptime=10; maxaveragebitrate=32000.
    val pattern2: Pattern = Pattern.compile("^a=fmtp:$codecPayloadType \\w+=\\d+.*[\r]?$")
    for (index in lines.indices) {
        val m2: Matcher = pattern2.matcher(lines[index])
        if (m2.matches()) {
            lines[index] += if (isVideoCodec) "; x-google-start-bitrate=$bitrateKbps" else "; maxaveragebitrate=${bitrateKbps * 1000}"
            sdpFormatUpdated = true
            break
        }
    }

    val newSdpDescription = StringBuilder()
    lines.forEachIndexed { index, sdpLine ->
        newSdpDescription.append(sdpLine).append("\r\n")
        // When no fmtp line was extended, a new one is written right after the rtpmap line found
        // earlier.
        if (!sdpFormatUpdated && index == rtpmapLineIndex) {
            newSdpDescription.append(
                if (isVideoCodec) "a=fmtp:$codecPayloadType x-google-start-bitrate=$bitrateKbps"
                else "a=fmtp:$codecPayloadType maxaveragebitrate=${bitrateKbps * 1000}")
            .append("\r\n")
        }
    }
    return newSdpDescription.toString()
}

/**
 * Finds the first line starting with m=mediaType and skips any i= and c= lines after it. A b= line
 * in that slot is replaced; otherwise the new line is inserted there, so 500 gives b=AS:500.
 */
internal fun sdpWithMediaBitrate(bitrateKbps: Int, mediaType: String, inSdp: String): String {
    // Splitting on LF keeps any CR on each line end, so joining with LF restores the text apart
    // from the b= line.
    val lines = inSdp.split("\n").toMutableList()
    // inc moves past the m= line; -1 remains when no section matches.
    var lineIndexToRewrite: Int = lines.enumerated().firstOrNull { it.second.startsWith("m=$mediaType") }?.first?.inc() ?: -1
    if (lineIndexToRewrite == -1) return inSdp
    while (lines[lineIndexToRewrite].startsWith("i=") || lines[lineIndexToRewrite].startsWith("c=")) {
        lineIndexToRewrite++
    }
    val bwLine = "b=AS:" + bitrateKbps
    if (lines[lineIndexToRewrite].startsWith("b")) {
        lines[lineIndexToRewrite] = bwLine
    } else {
        lines.add(lineIndexToRewrite, bwLine)
    }
    var outSdp = lines.join("\n")
    // Equal text can only come from replacing a line that was already identical, and that case is
    // logged as a warning.
    if (outSdp == inSdp) {
        // The bitrate line changed nothing
        Logger().withDefaultLogTag("MediaBitrate").w("MediaBitrate is specified, but is not in use .. :(")
    }
    return outSdp
}

// Pairs every element with its position.
internal fun <TIterable : Iterable<TElement>, TElement> TIterable.enumerated(): List<Pair<Int, TElement>> {
    val elements = this.toList()
    val result: MutableList<Pair<Int, TElement>> = ArrayList()
    for (index in 0 until elements.size) {
        result.add(Pair(index, elements[index]))
    }
    return result
}

/**
 * An empty input returns an empty string even when delimiterAtEnd is true.
 */
private fun joinString(s: Iterable<CharSequence>, delimiter: String, delimiterAtEnd: Boolean): String {
    val iterator = s.iterator()
    if (!iterator.hasNext()) return ""
    val buffer = StringBuilder(iterator.next())
    while (iterator.hasNext()) {
        buffer.append(delimiter)
        buffer.append(iterator.next())
    }
    if (delimiterAtEnd) {
        buffer.append(delimiter)
    }
    return buffer.toString()
}

/**
 * Puts preferredPayloadTypes in their given order right after the three header fields, then the
 * rest in their original order. removeAll drops earlier copies, so none appears twice; null when
 * the line has no payload types.
 */
private fun movePayloadTypesToFront(preferredPayloadTypes: List<String>, mLine: String): String? {
    val origLineParts = mLine.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    // The format is: m=<media> <port> <proto> <fmt> ...
    val kHeaderLength = 3
    if (origLineParts.size <= kHeaderLength) {
        return null
    }
    // Split the line into header and payloadTypes.
    val header = listOf(*origLineParts).subList(0, kHeaderLength)
    val payloadTypes = ArrayList<String>(listOf(*origLineParts).subList(kHeaderLength, origLineParts.size))
    payloadTypes.removeAll(preferredPayloadTypes)
    // Reconstruct the line with |preferredPayloadTypes| moved to the beginning of the payload types.
    val newMLineParts = ArrayList<String>()
    newMLineParts.addAll(header)
    newMLineParts.addAll(preferredPayloadTypes)
    newMLineParts.addAll(payloadTypes)
    return newMLineParts.join(" ")
}
