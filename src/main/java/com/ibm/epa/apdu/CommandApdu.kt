/*
 * Builds an ISO 7816-4 command APDU from header bytes, optional data and an expected response
 * length, and renders it as an uppercase hex string. Each secondary constructor stores its inputs
 * and picks the short or extended case by whether lc or le is above 255. toString then lays out
 * the fields for that case, using HexUtil for all formatting.
 */
package com.ibm.epa.apdu

class CommandApdu private constructor(
    var cla: Byte,
    var ins: Byte,
    var p1: Byte,
    var p2: Byte
) {
    private val hex = HexUtil()
    private var data: ByteArray = ByteArray(0)
    /**
     * Stays INVALID for the no-argument constructor, and toString then returns only this case's
     * string form instead of an APDU.
     */
    var apduCase: ApduCase = ApduCase.INVALID

    private var lc: Int = 0
    var le: Int = 0

    constructor() : this(0, 0, 0, 0)

    constructor(cla: Byte, ins: Byte, p1: Byte, p2: Byte, le: Int) : this(cla, ins, p1, p2) {
        this.le = le
        this.apduCase = if (le > 255) ApduCase.CASE_2E else ApduCase.CASE_2S
    }

    constructor(cla: Byte, ins: Byte, p1: Byte, p2: Byte, data: ByteArray) : this(cla, ins, p1, p2) {
        setData(data)
        this.apduCase = if (lc > 255) ApduCase.CASE_3E else ApduCase.CASE_3S
    }

    constructor(cla: Byte, ins: Byte, p1: Byte, p2: Byte, data: ByteArray, le: Int) : this(cla, ins, p1, p2) {
        setData(data)
        this.le = le
        this.apduCase = if (le > 255 || lc > 255) ApduCase.CASE_4E else ApduCase.CASE_4S
    }

    /**
     * The array is copied, so later changes by the caller don't alter the APDU; apduCase is not
     * recomputed here, so a call after construction keeps the case chosen earlier.
     */
    fun setData(data: ByteArray) {
        this.lc = data.size
        this.data = data.copyOf()
    }

    fun getDataHex() : String{
        return hex.bytesToHex(data, false)
    }

    override fun toString(): String {
        val hexCla = hex.intToHex(cla.toInt().and(0xFF))
        val hexIns = hex.intToHex(ins.toInt().and(0xFF))
        val hexP1 = hex.intToHex(p1.toInt().and(0xFF))
        val hexP2 = hex.intToHex(p2.toInt().and(0xFF))
        val hexData = getDataHex()
        // lc is padded to four hex digits for the extended form and its last two digits give the
        // short form: lc 5 gives 0005 and 05, while lc 300 gives 012C, written after a 00 marker
        // in the extended cases.
        val hexLc = hex.padLeft(4, hex.intToHex(this.lc))
        val hexLcShort = hexLc.substring(2)
        val hexLe = hex.padLeft(4, hex.intToHex(this.le))
        val hexLeShort = hexLe.substring(2)
        return when (this.apduCase) {
            ApduCase.CASE_1 -> hexCla + hexIns + hexP1 + hexP2
            ApduCase.CASE_2S -> hexCla + hexIns + hexP1 + hexP2 + hexLeShort
            ApduCase.CASE_2E -> hexCla + hexIns + hexP1 + hexP2 + "00" + hexLe
            ApduCase.CASE_3S -> hexCla + hexIns + hexP1 + hexP2 + hexLcShort + hexData
            ApduCase.CASE_3E -> hexCla + hexIns + hexP1 + hexP2 + "00" + hexLc + hexData
            ApduCase.CASE_4S -> hexCla + hexIns + hexP1 + hexP2 + hexLcShort + hexData + hexLeShort
            ApduCase.CASE_4E -> hexCla + hexIns + hexP1 + hexP2 + "00" + hexLc + hexData + hexLe
            else -> this.apduCase.toString()
        }
    }
}
