/*
 * Declares the status and date properties shared by plan entries such as EMPAdditionalNote; all
 * are nullable strings, so flags and dates stay unparsed.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

interface EMPComplex {
    val archived: String?
    val bmpEntry: String?
    val changeEntryDate: String?
    val comment: String?
    val finishDate: String?
    val initialEntryDate: String?
    val longtermMedication: String?
}
