/*
 * Throwable that wraps another error raised during a data export file step.
 */
package com.ibm.health.engine.settings.dataexport

class DataExportFileException(original: Throwable) : Throwable(original) {
}
