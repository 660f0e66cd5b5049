/*
 * Holds one medication entry as an immutable data class with generated equality and copy; every
 * value except ingredients is an optional string that defaults to null.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

/**
 * Seven properties override EMPComplex members; ingredients defaults to an empty list, so callers
 * can iterate it without a null check.
 */
data class EMPMedication(
    override val bmpEntry: String? = null,
    override val archived: String? = null,
    val ingredients: List<EMPIngredient> = emptyList(),
    val pzn: String? = null,
    val pznCodable: String? = null,
    val name: String? = null,
    val dosage: String? = null,
    val dosageCodable: String? = null,
    val dosageFreeText: String? = null,
    val morning: String? = null,
    val midday: String? = null,
    val afternoon: String? = null,
    val night: String? = null,
    val dosageSchemaText: String? = null,
    val dosageUnit: String? = null,
    val dosageCode: String? = null,
    val dosageText: String? = null,
    val notes: String? = null,
    val treatmentReason: String? = null,
    val additionalText: String? = null,
    override val changeEntryDate: String? = null,
    override val comment: String? = null,
    override val finishDate: String? = null,
    override val initialEntryDate: String? = null,
    override val longtermMedication: String? = null
) : EMPComplex
