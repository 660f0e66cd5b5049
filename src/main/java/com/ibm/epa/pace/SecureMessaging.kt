package com.ibm.epa.pace

import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.error.smartCard.InvalidCardException
import com.ibm.epa.auth.CardInfoReader
import com.ibm.epa.apdu.ApduCase
import com.ibm.epa.apdu.CommandApdu
import com.ibm.epa.apdu.HexUtil
import com.ibm.epa.apdu.ResponseApdu
import com.ibm.epa.apdu.TlvNode
import java.math.BigInteger

class SecureMessaging(
    private val cipher: CardInfoReader, private val codec: HexUtil
) {


    /**
     * Unwrap the protected APDU
     */
    @Throws(EpaException::class)
    fun unwrap(response: ResponseApdu, isPinProcess: Boolean): ResponseApdu {
        "protected apdu: $response."
        val unwrapped = ResponseApdu(null)

        // empty data, return the status words
        if (response.data.isEmpty()) {
            unwrapped.statusWord = response.statusWord
            return unwrapped
        }

        cipher.increaseNonce()

        // create tlv object from the returned data, then parse that tlv tree for needed data
        val dataToTlv = TlvNode(codec.bytesToHex(response.data));

        val tlv80 = dataToTlv.findByTag("81")
        // unwrapped data
        if (tlv80 != null)
            unwrapped.data = codec.hexToBytes(tlv80.getValue())

        val tlv87 = dataToTlv.findByTag("87")

        // check the response mac (tag 8E) over the send sequence counter and the data objects before it
        val tlv8E = dataToTlv.findByTag("8E")
        val macInput = cipher.currentNonce + listOfNotNull(tlv80, tlv87, dataToTlv.findByTag("99")).joinToString("")
        if (tlv8E == null || !tlv8E.getValue().equals(cipher.generateMessageAuthenticationCode(padToBlock(macInput, 16)), true)) {
            throw InvalidCardException("Secure messaging response MAC does not match")
        }

        // decrypt the return tlv87,
        if (tlv87 != null) {
            // strip first two chars
            val vall = tlv87.getValue().substring(2)

            // decrypt the message payload
            val vals = cipher.decryptMessage(vall)

            val data2 = codec.hexToBytes(vals)
            if (isPinProcess) {
                // find last occurrence of 80
                var i = data2.size - 1
                while (i >= 0 && data2[i] != 0x80.toByte()) {
                    --i
                }

                if (i != -1) {
                    // strip the padding
                    unwrapped.data = data2.copyOfRange(0, i)
                } else {
                    // no padding found
                    unwrapped.data = data2
                }
            } else {
                unwrapped.data = data2
            }

        }

        // unwrapped statusword
        val tlv99 = dataToTlv.findByTag("99")
        if (tlv99 != null) {
            val data2 = codec.hexToBytes(tlv99.getValue())
            codec.bytesToHex(data2, false)
            unwrapped.statusWord = (data2[0].toInt() and 0xFF shl 8) or (data2[1].toInt() and 0xFF)
        }

        "unwrapped apdu: $unwrapped"

        return unwrapped
    }


    /**
     * Wrap the protected APDU
     */
    @Throws(EpaException::class)
    fun wrap(apdu: CommandApdu, isPin: Boolean): CommandApdu {
        // setup
        val dataHex = apdu.getDataHex()

        cipher.increaseNonce()
        // convert this to a cmdHeader
        val bytes = ByteArray(4)
        bytes[0] = (apdu.cla.toInt() or 0x0C).toByte();
        bytes[1] = apdu.ins
        bytes[2] = apdu.p1
        bytes[3] = apdu.p2
        val cmdHeader = codec.bytesToHex(bytes, false)

        var cryptedData = "";
        var tlv87 = ""
        if (!isPin) {
            var tlv: String = if (dataHex.length < 256) {
                "81"
            } else {
                "82"
            }
            // wrap the data with a tlv
            var paramz = TlvNode(tlv, dataHex);
            tlv87 = paramz.toString()

        } else {
            /// pading up the the str chunks base on the block size
            var paddedMessage = padToBlock(dataHex, 16)

            // encrypt the message
            val encryptedData = cipher.encryptMessage(paddedMessage)
            cryptedData = cipher.currentNonce;

            if (dataHex.isNotEmpty()) {
                tlv87 = "01$encryptedData"
                tlv87 = TlvNode("87", tlv87).toString();
            }
        }

        if (dataHex.isEmpty() || !isPin) {
            cryptedData = cipher.currentNonce
        }

        var tlv97: TlvNode = TlvNode("97", "0000")
        if (apdu.apduCase == ApduCase.CASE_4S || apdu.apduCase == ApduCase.CASE_4E || apdu.apduCase == ApduCase.CASE_2S || apdu.apduCase == ApduCase.CASE_2E) {

            if (apdu.apduCase == ApduCase.CASE_4S || apdu.apduCase == ApduCase.CASE_2S) {
                val number = BigInteger("00");
                if (number < BigInteger.ZERO) {
                    throw IllegalArgumentException("x must not be negative")
                }
                var s = number.toString(16).uppercase();
                if (s.length > 2) {
                    s = s.substring(s.length - 2, s.length)
                } else if (s.length < 2) {
                    s = codec.padLeft(2, s)
                }
                tlv97 = TlvNode("97", s);
            }
            tlv87 += tlv97;
        }

        val concatStr = cryptedData + (if (tlv87.isEmpty()) {
            cmdHeader.uppercase() + tlv87
        } else {
            padToBlock(cmdHeader.uppercase(), 16) + tlv87
        })

        // padd out the data block to the needed cyphar length
        val paddedStr2 = padToBlock(concatStr, 16)

        // secure the data
        val tlv8E = TlvNode("8E", cipher.generateMessageAuthenticationCode(paddedStr2))

        // return the protected data
        val protectedApdu =
            CommandApdu();
        protectedApdu.cla = (apdu.cla.toInt() or 0xC).toByte();
        protectedApdu.ins = apdu.ins;
        protectedApdu.p1 = apdu.p1;
        protectedApdu.p2 = apdu.p2;

        val data = codec.hexToBytes(tlv87 + tlv8E.toString())
        protectedApdu.setData(data)
        protectedApdu.le = 0
        protectedApdu.apduCase = ApduCase.CASE_4E;
        "wrapped protectedApdu: $protectedApdu"
        return protectedApdu;
    }

    /**
     * helper method that appends 80 and pads with 00 bytes up to the block size
     */
    private fun padToBlock(dataHex: String, blockSize: Int): String {
        var dataHex1 = dataHex
        dataHex1 = "${dataHex1}80"
        var pad: Int = (dataHex1.length / 2) % blockSize
        var paddedStr = dataHex1
        if (pad != 0) {
            pad = blockSize - pad
            paddedStr = "$paddedStr${"00".repeat(pad)}"
        }
        return paddedStr
    }
}
