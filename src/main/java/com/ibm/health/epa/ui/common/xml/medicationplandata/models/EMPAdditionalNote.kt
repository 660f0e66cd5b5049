/*
 * Holds a free-text note that carries the shared EMPComplex entry metadata; each property defaults
 * to null, so a note can be built from partial data.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

data class EMPAdditionalNote(
    var text: String? = null,
    override var bmpEntry: String? = null,
    override var archived: String? = null,
    override var changeEntryDate: String? = null,
    override var comment: String? = null,
    override var finishDate: String? = null,
    override var initialEntryDate: String? = null,
    override var longtermMedication: String? = null,
) : EMPComplex
