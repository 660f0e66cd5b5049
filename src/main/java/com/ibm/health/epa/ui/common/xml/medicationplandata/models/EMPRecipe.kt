/*
 * Every field is a nullable string defaulting to null. Seven of them override EMPComplex
 * properties, while text and additionalText exist only here.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

data class EMPRecipe(
    override val bmpEntry: String? = null,
    override val archived: String? = null,
    val text: String? = null,
    val additionalText: String? = null,
    override val changeEntryDate: String? = null,
    override val comment: String? = null,
    override val finishDate: String? = null,
    override val initialEntryDate: String? = null,
    override val longtermMedication: String? = null
) : EMPComplex
