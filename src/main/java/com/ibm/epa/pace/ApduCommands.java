/*
 * Holds fixed command APDUs and builds variable ones from caller data. Each instance creates its
 * fixed commands once, and every getter call returns that same CommandApdu object. Because
 * CommandApdu has a setter for its case, a change made through one getter's result is seen by
 * every later caller of that instance. The two builders create a new object on every call.
 */
package com.ibm.epa.pace;

import com.ibm.epa.apdu.ApduCase;
import com.ibm.epa.apdu.CommandApdu;

import kotlin.collections.ArraysKt;

/**
 * Prebuilt command APDUs plus builders for commands that carry card-specific data.
 */
public final class ApduCommands {

  private final CommandApdu selectMasterFile = new CommandApdu(
      (byte) 0,
      (byte) 0xA4,
      (byte) 0x04,
      (byte) 0x04,
      0
  );

  private final CommandApdu selectFile = new CommandApdu(
      (byte) 0,
      (byte) 0xA4,
      (byte) 0x04,
      (byte) 0x0C,
      new byte[]{}
  );

  private final CommandApdu selectAid = new CommandApdu(
      (byte) 0,
      (byte) 0xA4,
      (byte) 0x04,
      (byte) 0x0C,
      new byte[]{}
  );

  private final CommandApdu selectHealthApp = new CommandApdu(
      (byte) 0,
      (byte) 0xA4,
      (byte) 0x04,
      (byte) 0x0C,
      new byte[]{(byte) 0xD2, 0x76, 0x00, 0x01, 0x44, (byte) 0x80, 0x00}
  );

  private final CommandApdu readBinary;

  private final CommandApdu readBinaryExt;

  {
    readBinary = new CommandApdu(
        (byte) 0,
        (byte) 0xB0,
        (byte) 0x84,
        (byte) 0,
        (byte) 0
    );
    // Tags the read command as CASE_2E explicitly, replacing whatever case the constructor
    // assigned.
    readBinary.setApduCase(ApduCase.CASE_2E);

    readBinaryExt = new CommandApdu(
        (byte) 0,
        (byte) 0xB0,
        (byte) 0x91,
        (byte) 0,
        0
    );
  }

  public CommandApdu getReadBinary() {
    return this.readBinary;
  }

  public CommandApdu getSelectMasterFile() {
    return this.selectMasterFile;
  }

  public CommandApdu getSelectFile() {
    return this.selectFile;
  }

  public CommandApdu getSelectAid() {
    return this.selectAid;
  }

  public CommandApdu getSelectHealthApp() {
    return this.selectHealthApp;
  }

  public CommandApdu getReadBinaryExt() {
    return this.readBinaryExt;
  }

  /**
   * Builds a command with INS 0x2C; P1 is 0x00 when [rand] is given and 0x01 otherwise.
   */
  public CommandApdu buildCommand(byte[] data, byte resetRC, byte[] rand) {
    // P1 records whether rand is present: a null rand gives P1 0x01, and a non-null rand gives P1
    // 0x00.
    byte P1 = rand != null ? (byte) 0 : (byte) 0x01;
    // Appends rand after data, and a null rand adds nothing. For example, 8 data bytes plus 8 rand
    // bytes give a 16-byte command body, while a null rand leaves 8 bytes.
    byte[] bytes = ArraysKt.plus(data,
        (rand != null ? rand : new byte[0]));

    return new CommandApdu(
        (byte) 0,
        (byte) 0x2C,
        P1,
        resetRC,
        bytes
    );
  }

  /**
   * Builds a command with INS 0x24 whose data is [data] followed by [tag].
   */
  public CommandApdu buildCommandWithData(byte[] data, byte[] tag, byte resetRC) {
    // Tag bytes follow the data bytes, so 4 data bytes and 2 tag bytes give a 6-byte body. P1 is
    // fixed at 0 and resetRC is used as P2.
    return new CommandApdu(
        (byte) 0,
        (byte) 0x24,
        (byte) 0,
        resetRC,
        ArraysKt.plus(data, tag));
  }
}
