/*
 * Holds one drug's product record in a mutable data class: identifiers, names, packaging,
 * category, prescription flag, instruction texts, and the active ingredients and excipients as
 * lists.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

import com.ibm.health.common.annotations.KeepFields

/**
 * Every field must be given at construction; all values are text except prescriptionOnly and the
 * two lists.
 */
data class AbdaModel(
    var pzn: String,
    var longName: String,
    var vendor: String,
    var administrationFormShort: String,
    var administrationFormLong: String,
    var noOfUnits: String,
    var unitType: String,
    var category: String,
    var keyFAM: String,
    var prescriptionOnly: Boolean,
    var usageInstructions: String,
    var storageInstructions: String,
    var contraIndications: String,
    var importantInstructions: String,
    var modeOfOperation: String,
    var activeIngredients: List<ActiveIngredient>,
    var excipients: List<Excipient>,
) : KeepFields
