/*
 * Holds one medication entry: diagnosis source, drug identity, dosage form, morning-to-night
 * doses, dosing unit, hint, prescription and ingredients.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

/**
 * All fields are mutable with defaults, so an empty instance can be created first and filled in
 * afterwards.
 */
data class Medication(
        var diagnosedBy: DiagnosedBy = DiagnosedBy(),
        var drugName: String? = null,
        var drugID: String? = null,
        var drugCode: String? = null,
        var dosageForm: String? = null,
        var dosageFormCode: String? = null,
        var dosageFormText: String? = null,
        var dosageMorning: String? = null,
        var dosageNoon: String? = null,
        var dosageEvening: String? = null,
        var dosageNight: String? = null,
        var dosageText: String? = null,
        var dosingUnit: String? = null,
        var dosingUnitCode: String? = null,
        var dosingUnitText: String? = null,
        var hint: String? = null,
        var prescription: String? = null,
        var ingredient: MutableList<Ingredient> = mutableListOf()
)
