/*
 * Signals an unrecognized QR code; EgaErrorHandler shows a titled dialog.
 */
package com.ibm.health.ega.ui.common.errorhandling

class QRCodeNotRecognizedException(cause: Throwable? = null) : RuntimeException(cause)
