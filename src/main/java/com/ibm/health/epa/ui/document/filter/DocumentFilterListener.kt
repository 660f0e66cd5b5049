package com.ibm.health.epa.ui.document.filter

import com.ibm.health.epa.ui.document.mapper.EpaDocumentFilterEntity

/**
 * This interface is called to deliver the result when a filter is set.
 */
interface DocumentFilterListener {
    /**
     * Called once a filter is set.
     *
     * @param documentFilterEntity The filter the user set.
     */
    fun onNewFilterSet(documentFilterEntity: EpaDocumentFilterEntity)
}
