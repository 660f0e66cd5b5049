/*
 * Authenticates a contactless card over IsoDep with a CAN using PACE. transmit reads the algorithm
 * entry, sends a security-environment command, then runs four GENERAL AUTHENTICATE exchanges. It
 * hands each card reply to SessionCommands and asks CardInfoReader for MACs over the tokens. Short
 * replies raise InvalidCardException, and a wrong CAN or a mismatched card token raises
 * ValidationException.
 */
package com.ibm.epa.pace

import android.nfc.tech.IsoDep
import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.error.ValidationException
import com.ibm.epa.client.model.error.smartCard.InvalidCardException
import com.ibm.epa.auth.CardInfoReader
import com.ibm.epa.auth.SessionCommands
import com.ibm.epa.apdu.CommandApdu
import com.ibm.epa.apdu.HexUtil
import com.ibm.epa.apdu.TlvNode
import java.io.IOException

class PaceAuthenticator(
    private val session: SessionCommands,
    private val crypto: CardInfoReader,
    private val codec: HexUtil
) : ApduTransport {

    @Throws(EpaException::class, IOException::class)
    override fun transmit(dep: IsoDep, can: String) {
        // The algorithm string selects the session protocol and goes under tag 06 in both tokens.
        val paceAlg = readPaceAlgorithm(dep)

        // Erstellung der Absicherungsmechanismen
        val mse5 = byteArrayOf(
            0x80.toByte(), 0x0A, 0x04, 0x00, 0x7F, 0x00, 0x07, 0x02, 0x02, 0x04, 0x02, 0x02, 0x83.toByte(), 0x01, 0x02
        )


        // INS 0x22 is MANAGE SECURITY ENVIRONMENT; like every command here, it is sent as its hex
        // text turned back into bytes.
        val mse5cmd = CommandApdu(0x00, 0x22, 0xC1.toByte(), 0xA4.toByte(), mse5)

        dep.transceive(codec.hexToBytes(mse5cmd.toString()))

        // PACE
        // Schritt 1 des Geheimnisabgleichs
        val getNonce = byteArrayOf(0x7c, 0x00)
        // CLA 0x10 marks command chaining, so steps 1 to 3 chain and only step 4 ends the chain
        // with CLA 0x00.
        val nonceCmd = CommandApdu(0x10, 0x86.toByte(), 0x00, 0x00, getNonce, 0x00)
        "genAuth1Command: $nonceCmd"
        val nonceResponse = dep.transceive(codec.hexToBytes(nonceCmd.toString()))
        // For a 20-byte reply (40 hex chars), the cut below keeps characters 8 to 35, which is a
        // 14-byte nonce without the status word.
        if (nonceResponse.size < 6) {
            throw InvalidCardException("PACE nonce request failed: " + codec.bytesToHex(nonceResponse))
        }

        val nonceResultCombined = codec.bytesToHex(nonceResponse)
        val ecryptedNonce = codec.bytesToHex(nonceResponse)
        // cut out tlv encoding
        val eNonce = ecryptedNonce.substring(8, ecryptedNonce.length - 4)

        // This runs before any own key is read from the session.
        session.initProtocol(paceAlg)

        // Schritt 2 des Geheimnisabgleichs
        val recordId = session.ownFirstPublicKey
        // The 128-character key hex splits into two 64-character halves that buildAuthTlv joins
        // again behind a 04 prefix.
        val cardPublicKey = recordId.take(64)
        val cardPublicCode = recordId.takeLast(64)
        val step2output1 = buildAuthTlv(Pair(cardPublicKey, cardPublicCode), 1)

        /// send command and process the results
        val step2cmd = codec.hexToBytes(step2output1)
        val step2Response = sendGenAuthStep(dep, step2cmd)
        // At least 7 bytes are needed so that one byte remains after dropping 4 leading bytes and
        // the 2-byte status word.
        if (step2Response.size < 7) {
            throw InvalidCardException("PACE key exchange failed: " + codec.bytesToHex(step2Response))
        }
        codec.bytesToHex(step2Response)

        val step2output = step2Response.copyOfRange(4, step2Response.size - 2)
        val step2OutputStr = codec.bytesToHex(step2output)
        // A 70-byte reply leaves 64 bytes (128 hex chars), and substring(2) keeps 126 chars of
        // card key.
        val kifdpubic = step2OutputStr.substring(2)
        // store data for later
        session.setCanPassword(can)
        session.setPeerEncryptedNonce(eNonce)
        session.setPeerFirstPublicKey(kifdpubic)

        // Schritt 3 des Geheimnisabgleichs
        val pinstate = session.ownSecondPublicKey
        val icstCmdString = buildAuthTlv(
            Pair(pinstate.take(64), pinstate.takeLast(64)), 2
        )
        val icstCmd = codec.hexToBytes(icstCmdString)

        val step3 = sendGenAuthStep(dep, icstCmd)
        if (step3.size < 7) {
            throw InvalidCardException("PACE key agreement failed: " + codec.bytesToHex(step3))
        }
        val icst = step3.copyOfRange(4, step3.size - 2)
        val ths = codec.bytesToHex(icst)
        val kicctpublic = ths.substring(2)
        session.setPeerSecondPublicKey(kicctpublic)

        // Schritt 4 des Geheimnisabgleichs
        val authtoken = TlvNode(
            "7F49", "" + TlvNode(
                "06", paceAlg
            ) + TlvNode(
                "86", "04$kicctpublic"
            )
        ).toString()
        // This runs after the CAN and all three peer values are stored, and before the first MAC
        // is requested.
        session.createSecureMessagingClient()

        var macInput1 = authtoken
        val macOutput1 = crypto.generateMessageAuthenticationCode(macInput1)
        val combinedTlv = TlvNode(
            "7C", TlvNode("85", macOutput1).toString()
        )

        // final command for pace authentication
        val step4cmd = CommandApdu(0x00, 0x86.toByte(), 0x00, 0x00, codec.hexToBytes(combinedTlv.toString()), 0)

        val step4Response = dep.transceive(codec.hexToBytes(step4cmd.toString()))

        // 6300 - The CAN value is incorrect
        if (step4Response.contentEquals(byteArrayOf(0x63, 0x00))) {
            throw ValidationException("Auth Error 6300. Wrong CAN entered")
        }
        // Apart from a bare 63 00, any reply under 6 bytes gives a generic error with its hex.
        if (step4Response.size < 6) {
            throw ValidationException("Auth Error " + codec.bytesToHex(step4Response))
        }

        // A 16-byte reply yields bytes 4 to 13, a 20-hex-char token.
        val time = codec.bytesToHex(step4Response.copyOfRange(4, step4Response.size - 2))

        val hex = codec.bytesToHex(step4Response, false)
        // The expected card token mirrors the step-4 token but wraps the own second key instead of
        // the card's, uppercased.
        val tlv = TlvNode(
            "7F49", TlvNode(
                "06", paceAlg
            ).toString() + TlvNode(
                "86", "04${pinstate.take(64)}${pinstate.takeLast(64)}"
            ).toString()
        ).toString().uppercase()
        val ingredients2 = crypto.generateMessageAuthenticationCode(tlv)

        // Check if the tokens match
        if (!time.equals(ingredients2, true)) {
            throw ValidationException("Tokens do not match during PACE. Wrong CAN entered?")
        }
    }

    /**
     * Builds 7C{tag 04+first+second}, where tag is 81 when number is 1 and 83 for any other value.
     */
    private fun buildAuthTlv(pair: Pair<String, String>, number: Number): String {
        val msgLabel: String = if (number == 1) "81" else "83"
        return TlvNode(
            "7C", TlvNode(msgLabel, "04" + pair.first + pair.second).toString()
        ).toString()
    }

    @Throws(IOException::class)
    private fun sendGenAuthStep(dep: IsoDep, cmd: ByteArray): ByteArray {
        // Sends chained GENERAL AUTHENTICATE (INS 0x86, Le 0) and returns the raw reply with its
        // status word, leaving length checks to callers.
        val nonceCmd2 = CommandApdu(0x10, 0x86.toByte(), 0x00, 0x00, cmd, 0x00)
        "gen auth 2 cmd: $nonceCmd2"
        val step3 = dep.transceive(codec.hexToBytes(nonceCmd2.toString()))
        return step3
    }

    /**
     * Reads the card access data and extracts the PACE algorithm entry starting at '0400'
     * @return PACE algorithm
     */
    @Throws(InvalidCardException::class, IOException::class)
    private fun readPaceAlgorithm(dep: IsoDep): String {
        val cmard = CommandApdu(
            0x00, 0xB0.toByte(), 0x9C.toByte(), 0x00, 0x00
        )
        val afterPin = dep.transceive(codec.hexToBytes(cmard.toString()))

        codec.bytesToHex(afterPin)
        val afterPinStr = codec.bytesToHex(afterPin)
        val paceAlg: String
        // Takes the first "0400" in the hex text and returns 20 chars (10 bytes). Fewer than 20
        // chars after the match makes substring throw StringIndexOutOfBoundsException.
        val paceStart = afterPinStr.findAnyOf(listOf("0400"))

        if (paceStart != null) {
            val int = paceStart.first
            paceAlg = afterPinStr.substring(int, int + 20)
        } else {
            throw InvalidCardException("No Pace Valid Algorithm Found")
        }
        return paceAlg
    }
}
