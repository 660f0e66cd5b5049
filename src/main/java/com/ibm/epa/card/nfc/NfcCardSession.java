/*
 * Implements NfcCardChannel on an Android IsoDep tag by turning card operations into CardCommands
 * calls and mapping replies to typed status objects or raw bytes. connect must run first, because
 * it stores the IsoDep that every other method passes on. verifyPin, resetRetryCounter and
 * changePin pad their input with Padder, convert it to bytes with HexUtil, send it through
 * CardCommands and hand the status word, as hex, to a parser that yields the result. The read
 * methods select files in a fixed order and check each status word before moving on.
 */
package com.ibm.epa.card.nfc;

import android.nfc.tech.IsoDep;

import com.ibm.epa.auth.NfcCardChannel;
import com.ibm.epa.apdu.HexUtil;
import com.ibm.epa.apdu.ResponseApdu;
import com.ibm.epa.session3.Padder;
import com.ibm.epa.session3.TlvExtractor;
import com.ibm.epa.card.data.status.PaymentCardStatus;
import com.ibm.epa.card.status.ChangePinStatus;
import com.ibm.epa.card.status.ResetRCStatus;
import com.ibm.epa.card.status.VerifyStatus;
import com.ibm.epa.pace.ApduTransport;
import com.ibm.epa.reserved.CardTypeDetector;
import com.ibm.epa.reserved.PinStatusMapper;
import com.ibm.epa.reserved.PinStatusParser;
import com.ibm.epa.reserved.PukStatusParser;
import com.ibm.epa.card.parser.ResponseParser;
import com.ibm.epa.card.parser.StatusParser;
import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.client.model.error.InternalErrorException;
import com.ibm.epa.client.model.error.smartCard.OutdatedCardException;
import com.ibm.epa.client.model.error.smartCard.UnknownSmartCardResponseException;

import java.io.IOException;

/**
 * Concrete implementation of {@link NfcCardChannel} using the {@link IsoDep}.
 */
public final class NfcCardSession implements NfcCardChannel {

    /**
     * Sends the message given to enterPin over the stored tag.
     */
    private final ApduTransport productReader;
    private final CardCommands commands;
    /**
     * Turns verifyPin's status word hex into a VerifyStatus.
     */
    private final PinStatusMapper selectFile;
    /**
     * Turns resetRetryCounter's status word hex into a ResetRCStatus.
     */
    private final PukStatusParser dataParser;
    /**
     * Turns changePin's status word hex into a ChangePinStatus.
     */
    private final PinStatusParser keyCommands;
    /**
     * Turns the hex reply in getCardInfo into a PaymentCardStatus.
     */
    private final CardTypeDetector certificateParser;
    /**
     * Pads each secret string before it is converted to bytes.
     */
    private final Padder hexCodec;
    /**
     * Pulls the version bytes out of the reply in getCardSerial.
     */
    private final TlvExtractor cardCommands;
    private final HexUtil apduFormatter;
    /**
     * Null until connect runs; every card operation passes it on.
     */
    public IsoDep isoDep;

    public NfcCardSession(final ApduTransport productReader,
                   final CardCommands commands,
                   final ResponseParser responseParser,
                   final PinStatusMapper selectFile,
                   final PukStatusParser dataParsers,
                   final StatusParser statusParser,
                   final PinStatusParser keyCommands,
                   final CardTypeDetector certificateParser,
                   final Padder hexCodec,
                   final TlvExtractor cardCommands,
                   final HexUtil apduFormatter) {
        this.productReader = productReader;
        this.commands = commands;
        this.selectFile = selectFile;
        this.dataParser = dataParsers;
        this.keyCommands = keyCommands;
        this.certificateParser = certificateParser;
        this.hexCodec = hexCodec;
        this.cardCommands = cardCommands;
        this.apduFormatter = apduFormatter;
    }

    @Override
    public void connect(final IsoDep isoDep) throws IOException {
        // Assigned before connect, so the field is set even if connect throws IOException.
        this.isoDep = isoDep;
        this.isoDep.connect();
        // IsoDep timeouts are in milliseconds, so each transceive waits up to 5000 ms.
        this.isoDep.setTimeout(5 * 1000);
    }

    @Override
    public void enterPin(final String message) throws EpaException, IOException {
        // Delegates entirely to ApduTransport with the stored tag; this method does no status
        // handling.
        this.productReader.transmit(isoDep, message);
    }

    @Override
    public PaymentCardStatus getCardInfo() throws IOException {
        // readBinary sends the master file selection command and returns the raw reply, status
        // word included, which is then converted to hex for detection.
        byte[] response = this.commands.readBinary(isoDep);
        this.apduFormatter.bytesToHex(response, false);
        String toBeTransmitted_c00 = this.apduFormatter.bytesToHex(response, false);
        return this.certificateParser.detect(toBeTransmitted_c00);
    }

    @Override
    public String getCardSerial() throws EpaException, IOException {
        //  Step one: Select Master File
        commands.selectMasterFile(isoDep);
        // Step 2: Read the data holding the eGK version
        ResponseApdu response = commands.selectDf(isoDep);
        this.apduFormatter.bytesToHex(response.getData(), false);
        // Takes the value for 193 and 3 from the reply data; any result other than exactly three
        // bytes is rejected, an empty one included. selectDf has already selected the master file
        // a second time before reading.
        byte[] bytesWithSerial = this.cardCommands.extractTlvValue((byte) 193, (byte) 3, response.getData());
        this.apduFormatter.bytesToHex(bytesWithSerial, false);
        if (bytesWithSerial.length != 3) {
            throw new IllegalStateException("No valid eGK Version2 Nr found");
        }

        // The three bytes form a big-endian version number, e.g. 04 03 00 = 262912
        byte first = bytesWithSerial[0];
        byte second = bytesWithSerial[1];
        byte third = bytesWithSerial[2];
        // The & 0xFF keeps each byte unsigned; without it, 0xFF would add -1. Example: 04 02 FF
        // gives 262144 + 512 + 255 = 262911, one below the limit, so OutdatedCardException is
        // thrown.
        int value = ((first & 0xFF) * 65536) + ((second & 0xFF) * 256) + (third & 0xFF);
        boolean isOld = value < 262912;
        if (isOld) {
            throw new OutdatedCardException();
        }
        // Returns the three bytes as hex, not the computed integer.
        return apduFormatter.bytesToHex(bytesWithSerial, false);
    }

    @Override
    public byte[] readCardBytes() throws EpaException, IOException {
        //  Executes a selectApp command
        ResponseApdu hcaResponse = this.commands.selectDfHca(this.isoDep);
        String message = "Selecting Df.HCA. Response: " + hcaResponse;
        // Checked in order: 25343 raises UnknownSmartCardResponseException with code "62ff", and
        // any other word that is not 36864 raises InternalErrorException. 27904 never reaches this
        // point, because selectDfHca throws for it first. The two steps below follow the same
        // pattern.
        if (hcaResponse.getStatusWord() == 25343) {
            throw new UnknownSmartCardResponseException("62ff", "Failed selecting Df.HCA");
        } else if (hcaResponse.getStatusWord() != 36864) {
            throw new InternalErrorException("Failed selecting Df.HCA");
        }
        // DF.ESIGN is selected only after the HCA selection has passed.
        ResponseApdu esignResponse = this.commands.selectDfEsign(this.isoDep);
        String s1 = "select esign response: " + esignResponse;
        if (esignResponse.getStatusWord() == 25343) {
            throw new UnknownSmartCardResponseException("62ff", "Failed selecting Df.ESIGN");
        } else if (esignResponse.getStatusWord() != 36864) {
            throw new InternalErrorException("Failed selecting Df.ESIGN");
        }
        // readVersion checks nothing itself, so this is the only status check on the read.
        ResponseApdu certResponse = this.commands.readVersion(this.isoDep);
        if (certResponse.getStatusWord() == 25343) {
            throw new UnknownSmartCardResponseException("62ff", "Failed reading C.Aut.C Certificate");
        } else if (certResponse.getStatusWord() != 36864) {
            throw new InternalErrorException("Failed reading C.Aut.C Certificate");
        }
        // Only the reply data is returned; the status word is dropped after the check.
        byte[] certificate = certResponse.getData();
        String s = "Certificate read: " + certificate;
        return certificate;
    }

    @Override
    public byte[] readData(final String message) throws EpaException, IOException {
        // Mask 12 sets both defaults, so the 0, 0 passed here become 132 and 0. The message
        // becomes the signing command body through hexToBytes, and a failure in any step surfaces
        // as InternalErrorException.
        ResponseApdu responseApdu = CardCommands.selectAndAuthenticate(this.commands, this.isoDep, message, (byte) 0, (byte) 0, 12);
        this.apduFormatter.intToHex(responseApdu.getStatusWord());
        this.apduFormatter.bytesToHex(responseApdu.getData(), false);
        return responseApdu.getData();
    }

    @Override
    public VerifyStatus verifyPin(final String message) throws EpaException, IOException {
        String s = this.hexCodec.padWithLength(message);
        // The padded string, not the raw message, is what hexToBytes reads.
        byte[] data = this.apduFormatter.hexToBytes(s);
        // selectKey returns the status word unchecked, so all interpretation happens in the
        // mapper.
        final ResponseApdu verifyResponse = this.commands.selectKey(this.isoDep, data);
        String b = this.apduFormatter.intToHex(verifyResponse.getStatusWord());
        return this.selectFile.parse(b);
    }

    @Override
    public ResetRCStatus resetRetryCounter(String aajtVal, String keyId) throws EpaException, IOException {
        String paddedAajt = this.hexCodec.padWithLength(aajtVal);
        byte[] aajt = this.apduFormatter.hexToBytes(paddedAajt);
        byte[] blcd;
        // A null keyId gives a null second array, which performKeyAgreement passes to buildCommand
        // as is.
        if (keyId != null) {
            String paddedBlcd = this.hexCodec.padWithLength(keyId);
            blcd = this.apduFormatter.hexToBytes(paddedBlcd);
        } else {
            blcd = null;
        }
        // This path selects the master file before the command, unlike changePin.
        ResponseApdu swResponse = this.commands.performKeyAgreement(this.isoDep, aajt, blcd);
        String swAsHex = this.apduFormatter.intToHex(swResponse.getStatusWord());
        String dataToBeTransmittedC00 = this.apduFormatter.bytesToHex(aajt, false);
        // The result depends only on the status word; the reply data is ignored.
        return this.dataParser.parse(swAsHex);
    }

    @Override
    public ChangePinStatus changePin(String oldKeyVal, String newKeyVal) throws EpaException, IOException {
        String paddedOldKey = this.hexCodec.padWithLength(oldKeyVal);
        byte[] oldKey = this.apduFormatter.hexToBytes(paddedOldKey);
        String paddedNewKey = this.hexCodec.padWithLength(newKeyVal);
        byte[] newKey = this.apduFormatter.hexToBytes(paddedNewKey);
        // No master file selection precedes this command, unlike resetRetryCounter.
        ResponseApdu response = this.commands.performSignature(this.isoDep, oldKey, newKey);
        String swAsHex = this.apduFormatter.intToHex(response.getStatusWord());
        return this.keyCommands.parse(swAsHex);
    }
}
