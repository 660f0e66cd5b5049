/*
 * Throwable that wraps another error raised while sharing a data export.
 */
package com.ibm.health.engine.settings.dataexport

class DataExportShareException(original: Throwable) : Throwable(original) {
}
