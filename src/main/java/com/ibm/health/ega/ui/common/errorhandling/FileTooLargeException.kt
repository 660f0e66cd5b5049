/*
 * Signals a too-large file; EgaErrorHandler maps it to its own dialog.
 */
package com.ibm.health.ega.ui.common.errorhandling

class FileTooLargeException : IllegalStateException()
