/*
 * Signals a QR scan timeout; EgaErrorHandler shows a message-only dialog.
 */
package com.ibm.health.ega.ui.common.errorhandling

class QRCodeTimeoutException(cause: Throwable? = null) : RuntimeException(cause)
