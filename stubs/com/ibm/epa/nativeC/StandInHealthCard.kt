// Stand-in for the insurant's health card (eGK) as an NFC device: it answers the ePA SDK's APDUs
// (life cycle status, PACE with the CAN, secure messaging, PIN verify/change, PUK reset, reading
// the authentication certificate and signing) with the plain crypto of PlainCardCrypto. The PIN and
// PUK retry counters are kept: a wrong PIN counts down and blocks, the PUK unblocks.
// ShadowStandInIsoDep hands an android.nfc.tech.IsoDep (final in the framework) to it, also one got
// from the tag the card shows itself as when held to the phone (tag()).
package com.ibm.epa.nativeC

import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.nfc.tech.IsoDep
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import java.security.SecureRandom
import java.util.WeakHashMap

class StandInHealthCard(
    private val can: String,
    private var pin: String,
    private val puk: String,
    /** FCP life cycle byte: 05 activated, 04 deactivated, 0C terminated. */
    private val lifeCycle: Int = 0x05
) {
    var pinRetries = PIN_TRIES
        private set
    var pukRetries = PUK_TRIES
        private set

    /** The C.CH.AUT certificate; its signatures are bound to it (see PlainCardCrypto.sign). */
    val certificate: ByteArray = ByteArray(64).also { SecureRandom().nextBytes(it) }

    private val random = SecureRandom()
    private var secureMessaging = false
    private var sendSequenceCounter = 0L
    private var pinVerified = false
    private var terminalKey = ""
    private var cardKey = ""
    private var paceAlgorithm = PACE_ALGORITHM
    private var selected = ""

    /** An IsoDep whose transceive talks to this card. */
    fun isoDep(): IsoDep {
        val isoDep = ReflectionHelpers.callConstructor(IsoDep::class.java, ReflectionHelpers.ClassParameter.from(Tag::class.java, null))
        Shadow.extract<ShadowStandInIsoDep>(isoDep).card = this
        return isoDep
    }

    /** The card as the tag a device discovers when it is held to the phone (NfcAdapter.EXTRA_TAG); IsoDep.get(tag) talks to this card. */
    fun tag(): Tag = ReflectionHelpers.callStaticMethod<Tag>(Tag::class.java, "createMockTag",
        ReflectionHelpers.ClassParameter.from(ByteArray::class.java, certificate.copyOf(7)),
        ReflectionHelpers.ClassParameter.from(IntArray::class.java, intArrayOf(TagTechnology.ISO_DEP)),
        ReflectionHelpers.ClassParameter.from(Array<Bundle>::class.java, arrayOf(Bundle())),
        ReflectionHelpers.ClassParameter.from(Long::class.javaPrimitiveType!!, 0L)).also { tags[it] = this }

    /** A new contact: the card starts without secure messaging and without a verified PIN. */
    fun reset() {
        secureMessaging = false
        pinVerified = false
        selected = ""
    }

    fun transceive(apdu: ByteArray): ByteArray {
        val cla = apdu[0].toInt() and 0xFF
        val ins = apdu[1].toInt() and 0xFF
        val p1 = apdu[2].toInt() and 0xFF
        val p2 = apdu[3].toInt() and 0xFF
        val body = apdu.copyOfRange(4, apdu.size)
        if (cla and 0x0C == 0x0C) {
            if (!secureMessaging) return sw(0x6988)
            val data = unwrapCommand(commandData(body))
            val (response, status) = command(ins, p1, p2, data)
            return wrapResponse(response, status)
        }
        return when (ins) {
            0xA4 -> if (lifeCycle == 0x05) hex("62038A01%02X9000".format(lifeCycle)) else hex("62038A01%02X6285".format(lifeCycle))
            0xB0 -> if (p1 == 0x9C) hex(CARD_ACCESS + "9000") else sw(0x6982)
            0x22 -> sw(0x9000)
            0x86 -> generalAuthenticate(cla, commandData(body))
            else -> sw(0x6D00)
        }
    }

    private fun generalAuthenticate(cla: Int, data: ByteArray): ByteArray {
        val dataHex = PlainCardCrypto.toHex(data)
        return when {
            dataHex == "7C00" -> hex("7C128010" + randomHex(16) + "9000")
            dataHex.startsWith("7C438141") -> hex("7C438241" + "04" + randomHex(64) + "9000")
            dataHex.startsWith("7C438341") -> {
                terminalKey = dataHex.substring(10, 10 + 128)
                cardKey = randomHex(64)
                hex("7C438441" + "04" + cardKey + "9000")
            }
            cla == 0x00 && dataHex.startsWith("7C0A8508") -> {
                val terminalToken = dataHex.substring(8, 24)
                if (!terminalToken.equals(PlainCardCrypto.mac(can, authToken(cardKey)), ignoreCase = true)) {
                    return sw(0x6300)
                }
                secureMessaging = true
                sendSequenceCounter = 0
                hex("7C0A8608" + PlainCardCrypto.mac(can, authToken(terminalKey)) + "9000")
            }
            else -> sw(0x6A80)
        }
    }

    private fun authToken(publicKey: String): String {
        val inner = tlv("06", paceAlgorithm) + tlv("86", "04$publicKey")
        return tlv("7F49", inner)
    }

    private fun command(ins: Int, p1: Int, p2: Int, data: ByteArray): Pair<ByteArray, Int> = when (ins) {
        0xA4 -> {
            selected = PlainCardCrypto.toHex(data)
            ByteArray(0) to 0x9000
        }
        0xB0 -> when (p1) {
            0x84 -> certificate to 0x9000
            0x91 -> hex("C103040400") to 0x9000
            else -> ByteArray(0) to 0x6A82
        }
        0x22 -> ByteArray(0) to 0x9000
        0x20 -> ByteArray(0) to verify(pinFrom(data))
        0x24 -> ByteArray(0) to changePin(pinFrom(data.copyOfRange(0, 8)), pinFrom(data.copyOfRange(8, 16)))
        0x2C -> ByteArray(0) to resetRetryCounter(pinFrom(data.copyOfRange(0, 8)), pinFrom(data.copyOfRange(8, 16)))
        0x2A -> if (pinVerified) PlainCardCrypto.sign(certificate, data) to 0x9000 else ByteArray(0) to 0x6982
        else -> ByteArray(0) to 0x6D00
    }

    private fun verify(candidate: String): Int {
        if (pinRetries == 0) return 0x6983
        if (candidate == pin) {
            pinRetries = PIN_TRIES
            pinVerified = true
            return 0x9000
        }
        pinRetries--
        return 0x63C0 or pinRetries
    }

    private fun changePin(oldPin: String, newPin: String): Int {
        val status = verify(oldPin)
        if (status == 0x9000) pin = newPin
        return status
    }

    private fun resetRetryCounter(candidate: String, newPin: String): Int {
        if (pukRetries == 0) return 0x6983
        if (candidate != puk) {
            pukRetries--
            return 0x63C0 or pukRetries
        }
        pukRetries--
        pin = newPin
        pinRetries = PIN_TRIES
        return 0x9000
    }

    /** Format-2 PIN block: "2", the length, the digits, then F up to 8 bytes. */
    private fun pinFrom(block: ByteArray): String {
        val hex = PlainCardCrypto.toHex(block)
        val length = hex.substring(1, 2).toInt(16)
        return hex.substring(2, 2 + length)
    }

    /** Takes the command data out of tag 87 (encrypted, with padding) or 81 (plain). */
    private fun unwrapCommand(data: ByteArray): ByteArray {
        var index = 0
        while (index < data.size) {
            val tag = data[index].toInt() and 0xFF
            var length = data[index + 1].toInt() and 0xFF
            var start = index + 2
            if (length == 0x81) {
                length = data[index + 2].toInt() and 0xFF
                start++
            } else if (length == 0x82) {
                length = ((data[index + 2].toInt() and 0xFF) shl 8) or (data[index + 3].toInt() and 0xFF)
                start += 2
            }
            val value = data.copyOfRange(start, start + length)
            if (tag == 0x87) {
                val plain = value.copyOfRange(1, value.size)
                val end = plain.indexOfLast { it == 0x80.toByte() }
                return if (end >= 0) plain.copyOfRange(0, end) else plain
            }
            if (tag == 0x81) return value
            index = start + length
        }
        return ByteArray(0)
    }

    private fun wrapResponse(data: ByteArray, status: Int): ByteArray {
        val dataTlv = if (data.isEmpty()) "" else tlv("81", PlainCardCrypto.toHex(data))
        val statusTlv = tlv("99", "%04X".format(status))
        // the MAC covers the send sequence counter (the command and this response count one each) and the
        // data objects, padded (80, then 00) to whole 16-byte blocks
        sendSequenceCounter += 2
        val macInput = "%032X".format(sendSequenceCounter) + dataTlv + statusTlv + "80"
        return hex(dataTlv + statusTlv + tlv("8E", PlainCardCrypto.mac(can, macInput.padEnd((macInput.length + 31) / 32 * 32, '0'))) + "9000")
    }

    /** Command data after the header, for the short and the extended length forms. */
    private fun commandData(body: ByteArray): ByteArray {
        if (body.size <= 1) return ByteArray(0)
        if (body[0].toInt() == 0 && body.size >= 3) {
            val lc = ((body[1].toInt() and 0xFF) shl 8) or (body[2].toInt() and 0xFF)
            return if (body.size == 3) ByteArray(0) else body.copyOfRange(3, minOf(body.size, 3 + lc))
        }
        val lc = body[0].toInt() and 0xFF
        return body.copyOfRange(1, minOf(body.size, 1 + lc))
    }

    private fun tlv(tag: String, valueHex: String): String {
        val length = valueHex.length / 2
        val lengthHex = when {
            length < 0x80 -> "%02X".format(length)
            length < 0x100 -> "81%02X".format(length)
            else -> "82%04X".format(length)
        }
        return tag + lengthHex + valueHex
    }

    private fun randomHex(bytes: Int) = PlainCardCrypto.toHex(ByteArray(bytes).also { random.nextBytes(it) })

    private fun hex(value: String) = PlainCardCrypto.fromHex(value)

    private fun sw(status: Int) = byteArrayOf((status shr 8).toByte(), status.toByte())

    companion object {
        const val PIN_TRIES = 3
        const val PUK_TRIES = 10
        private const val PACE_ALGORITHM = "04007F00070202040202"
        private const val CARD_ACCESS = "31143012060A" + PACE_ALGORITHM + "020102020108"
        /** The tags handed out by [tag], with their card. */
        internal val tags = WeakHashMap<Tag, StandInHealthCard>()
    }
}
