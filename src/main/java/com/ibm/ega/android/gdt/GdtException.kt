package com.ibm.ega.android.gdt

/**
 * Why a practice's GDT QR code can't be used to register it.
 */
sealed class GdtException(message: String) : Exception(message) {

    /** The code has fewer than the expected semicolon-separated fields. */
    class QrCodeMissingFieldsException(val numberOfFields: Int) :
        GdtException("QR code has $numberOfFields fields, too few")

    object QrCodeEmptyNameException : GdtException("QR code has no practitioner name")

    object QrCodeEmptyLANRException : GdtException("QR code has no LANR")

    object QrCodeEmptyBSNRException : GdtException("QR code has no BSNR")

    object QrCodeClientIdException : GdtException("QR code has no client id")
}
