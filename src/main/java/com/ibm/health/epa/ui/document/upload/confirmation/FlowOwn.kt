/*
 * Selects which flow opened the confirmation; it is parceled by its constant name.
 */
package com.ibm.health.epa.ui.document.upload.confirmation

enum class FlowOwn {
    DOCUMENT_UPLOAD_FLOW,
    DOCUMENT_DETAILS_FLOW
}
