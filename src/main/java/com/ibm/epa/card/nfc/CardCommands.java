/*
 * Builds command APDUs, sends them to a card over an IsoDep link and returns the decoded
 * ResponseApdu objects. Most commands take their APDU from the ApduCommands instance or build one
 * inline, then go through transmit, which encodes with CommandCodec, sends with IsoDep.transceive
 * and decodes the reply. Several methods chain calls: selectDf and performKeyAgreement run
 * selectMasterFile first. selectAndAuthenticate runs selectMasterFile, selectDfEsign, a security
 * environment command and a signing command in that order, and stops at the first failing status
 * word.
 */
package com.ibm.epa.card.nfc;

import android.nfc.tech.IsoDep;

import com.ibm.epa.apdu.CommandApdu;
import com.ibm.epa.apdu.HexUtil;
import com.ibm.epa.apdu.ResponseApdu;
import com.ibm.epa.session3.CommandCodec;
import com.ibm.epa.pace.ApduCommands;
import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.client.model.error.InternalErrorException;

import java.io.IOException;

public final class CardCommands {

    /**
     * Used only for hex conversion: the master file command into bytes in readBinary, status words
     * into hex for error messages, and the signing payload into bytes.
     */
    private final HexUtil apduFormatter;
    /**
     * Encodes outgoing commands and decodes raw card replies; every method except readBinary
     * routes through it.
     */
    private final CommandCodec hexCodec;
    /**
     * Supplies the prebuilt select and read APDUs and builds the commands sent by
     * performKeyAgreement and performSignature.
     */
    private final ApduCommands keyEncoder;

    public CardCommands(final HexUtil apduFormatter,
                        final CommandCodec hexCodec,
                        final ApduCommands keyEncoder) {
        this.apduFormatter = apduFormatter;
        this.hexCodec = hexCodec;
        this.keyEncoder = keyEncoder;
    }

    /**
     * Static helper shared by most commands: it applies defaultsMask, then encodes, transceives
     * and decodes in one pass. Every call in this class passes mask 8, so decodeResponse gets true
     * although each caller passes false: with (true, false, 8), 8 & 4 = 0 keeps encodeFlag true
     * and 8 & 8 = 8 sets decodeFlag true. An IOException from transceive propagates unchanged.
     */
    static ResponseApdu transmit(CardCommands cardCommands, IsoDep isoDep, CommandApdu command, boolean encodeFlag, boolean decodeFlag, int defaultsMask) throws EpaException, IOException {
        // Set bits in defaultsMask replace the flags with their default values
        if ((defaultsMask & 4) != 0) {
            encodeFlag = false;
        }

        if ((defaultsMask & 8) != 0) {
            decodeFlag = true;
        }

        byte[] encoded = isoDep.transceive(cardCommands.hexCodec.encodeCommand(command, encodeFlag));
        return cardCommands.hexCodec.decodeResponse(encoded, decodeFlag);
    }

    /**
     * Select DF command selects the Master File and reads-out card serial version (for eGK2).
     */
    public final ResponseApdu selectDf(final IsoDep isoDep) throws EpaException, IOException {
        // The master file is selected before the read; if that selection returns 27904, the
        // InternalErrorException ends the method before any read is sent.
        selectMasterFile(isoDep);
        CommandApdu readBinaryExtCommand = this.keyEncoder.getReadBinaryExt();
        // Step 3: encodeCommand ReadBinary
        byte[] coded_readCommand = this.hexCodec.encodeCommand(readBinaryExtCommand, true);
        byte[] response_readCommand = isoDep.transceive(coded_readCommand);
        return this.hexCodec.decodeResponse(response_readCommand, true);
    }

    /**
     * Sends the select Master File command unencoded and returns the raw response.
     */
    public final byte[] readBinary(final IsoDep isoDep) throws IOException {
        CommandApdu selectMasterFileCommand = this.keyEncoder.getSelectMasterFile();
        // Bypasses CommandCodec: the command's toString form goes through hexToBytes and is sent
        // as is, and the raw reply bytes come back with no status word check.
        return isoDep.transceive(this.apduFormatter.hexToBytes(selectMasterFileCommand.toString()));
    }

    /**
     * Selects DF.ESIGN.
     */
    public final ResponseApdu selectDfEsign(final IsoDep isoDep) throws EpaException, IOException {
        // The command comes from getSelectFile. A status word of 27904 becomes an
        // InternalErrorException; any other word, including failures, is returned for the caller
        // to check.
        ResponseApdu response = transmit(this, isoDep, this.keyEncoder.getSelectFile(), true, false, 8);
        if (response.getStatusWord() == 27904)
            throw new InternalErrorException();
        return response;
    }

    /**
     * Selects the Health Care Application.
     */
    public final ResponseApdu selectDfHca(final IsoDep isoDep) throws EpaException, IOException {
        // Uses getSelectAid, with the same 27904 rule as selectDfEsign.
        ResponseApdu response = transmit(this, isoDep, this.keyEncoder.getSelectAid(), true, false, 8);
        if (response.getStatusWord() == 27904)
            throw new InternalErrorException();
        return response;
    }

    /**
     * Selects the Master File.
     */
    public final ResponseApdu selectMasterFile(final IsoDep isoDep) throws EpaException, IOException {
        // Uses getSelectHealthApp, with the same 27904 rule; selectDf, performKeyAgreement and
        // selectAndAuthenticate call this first.
        ResponseApdu response = transmit(this, isoDep, this.keyEncoder.getSelectHealthApp(), true, false, 8);
        if (response.getStatusWord() == 27904)
            throw new InternalErrorException();
        return response;
    }

    /**
     * Sends a verify command with the given data.
     */
    public final ResponseApdu selectKey(final IsoDep isoDep, byte[] data) throws EpaException, IOException {
        // Inline APDU with header bytes 0, 32, 0, 2 and the caller's data as body; the status word
        // is returned unchecked.
        CommandApdu verifyCommand = new CommandApdu((byte) 0, (byte) 32, (byte) 0, (byte) 2, data);
        return transmit(this, isoDep, verifyCommand, true, false, 8);
    }

    /**
     * Selects the Master File and sends the command built from both values.
     */
    public final ResponseApdu performKeyAgreement(IsoDep isoDep, byte[] data, byte[] additionalData) throws EpaException, IOException {
        // Because the selection comes first, a 27904 reply to it aborts the method before the
        // built command is sent.
        selectMasterFile(isoDep);
        // buildCommand receives both arrays and the byte 2; additionalData is null when
        // NfcCardSession.resetRetryCounter has no keyId.
        CommandApdu verifyCommand = this.keyEncoder.buildCommand(data, (byte) 2, additionalData);
        return transmit(this, isoDep, verifyCommand, true, false, 8);
    }

    /**
     * Sends the command built from both values.
     */
    public final ResponseApdu performSignature(IsoDep isoDep, byte[] data, byte[] additionalData) throws EpaException, IOException {
        // Unlike performKeyAgreement, no master file selection comes first, and
        // buildCommandWithData takes the byte 2 last rather than in the middle.
        return transmit(this, isoDep, this.keyEncoder.buildCommandWithData(data, additionalData, (byte) 2), true, false, 8);
    }


    /**
     * Reads binary EF.C.Aut.C certificate.
     */
    public final ResponseApdu readVersion(final IsoDep isoDep) throws EpaException, IOException {
        ResponseApdu response = null;
        // Reads with getReadBinary, with both flags true and outside transmit; this method checks
        // no status word, and NfcCardSession.readCardBytes does that.
        CommandApdu readTrustedChannelCommand = this.keyEncoder.getReadBinary();
        // Step 3: encodeCommand ReadBinary
        byte[] coded_readCommand = this.hexCodec.encodeCommand(readTrustedChannelCommand, true);
        byte[] response_readCommand = isoDep.transceive(coded_readCommand);
        response = this.hexCodec.decodeResponse(response_readCommand, true);
        return response;
    }

    /**
     * Selects DF.ESIGN, sets the security environment and sends the given hex data for signing.
     */
    public static ResponseApdu selectAndAuthenticate(final CardCommands cardCommands,
                                       final IsoDep isoDep,
                                       final String pkiApp,
                                       byte p1,
                                       byte p2,
                                       int defaultsMask) throws EpaException, IOException {
        // Worked case from readData, mask 12: 12 & 4 = 4 sets p1 to (byte) 132, which is -124 as a
        // signed byte, and 12 & 8 = 8 sets p2 to 0, so the p1 and p2 the caller passed are
        // ignored.
        ResponseApdu response;
        // Set bits in defaultsMask replace p1 and p2 with their default values
        if ((defaultsMask & 4) != 0)
            p1 = (byte) 132;
        if ((defaultsMask & 8) != 0)
            p2 = (byte) 0;

        // Select Master File
        response = cardCommands.selectMasterFile(isoDep);
        // selectMasterFile already throws on 27904; this check turns any other word that is not
        // 36864 into an InternalErrorException whose message carries the word in hex.
        if (response.getStatusWord() != 36864)
            throw new InternalErrorException("Select MF failed. Received trailer: " + cardCommands.apduFormatter.intToHex(response.getStatusWord()));

        // Select DF.ESIGN
        response = cardCommands.selectDfEsign(isoDep);
        // Same check for DF.ESIGN, which is reached only after the master file selection passed.
        if (response.getStatusWord() != 36864)
            throw new InternalErrorException("Select MF.DF.ESIGN failed. Received trailer: " + cardCommands.apduFormatter.intToHex(response.getStatusWord()));

        // Manage security environment: set the key reference
        byte[] data = new byte[]{(byte)132, (byte)1, p1, (byte)128, (byte)1, p2};
        // Header 0, 34, 65, 182; the body is the six bytes 132, 1, p1, 128, 1, p2, so p1 and p2
        // sit at indexes 2 and 5.
        CommandApdu mseCommand = new CommandApdu((byte) 0, (byte) 34, (byte) 65, (byte) 182, data);
        ResponseApdu mseResponse = transmit(cardCommands, isoDep, mseCommand, true, false, 8);
        cardCommands.apduFormatter.intToHex(mseResponse.getStatusWord());
        mseResponse.getDataHex();
        // Only 36864 lets the flow continue to the signing command.
        if (mseResponse.getStatusWord() != 36864)
            throw new InternalErrorException("Manage security environment failed. Received trailer: " + cardCommands.apduFormatter.intToHex(mseResponse.getStatusWord()));

        // Perform security operation: compute digital signature
        CommandApdu chaCommand = new CommandApdu((byte) 0, (byte) 42, (byte) 158, (byte) 154, cardCommands.apduFormatter.hexToBytes(pkiApp), 0);
        // The pkiApp hex string becomes the body of an APDU with header 0, 42, 158, 154 and a
        // trailing 0 argument; its reply data is what readData returns.
        ResponseApdu chaResponse = transmit(cardCommands, isoDep, chaCommand, true, false, 8);
        cardCommands.apduFormatter.intToHex(chaResponse.getStatusWord());
        chaResponse.getDataHex();
        // Five specific status words map to InternalErrorExceptions with fixed messages; any other
        // word, including other failures, is returned to the caller unchanged.
        if (chaResponse.getStatusWord() == 27010)
            throw new InternalErrorException("Security Status not satisfied");
        if (chaResponse.getStatusWord() == 27013)
            throw new InternalErrorException("No Key Reference");
        if (chaResponse.getStatusWord() == 25600)
            throw new InternalErrorException("Key Invalid");
        if (chaResponse.getStatusWord() == 27272)
            throw new InternalErrorException("Key Not Found");
        if (chaResponse.getStatusWord() == 27265)
            throw new InternalErrorException("Unsupported Function");

        return chaResponse;
    }

}
