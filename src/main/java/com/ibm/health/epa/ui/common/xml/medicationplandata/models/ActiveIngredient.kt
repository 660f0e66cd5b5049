/*
 * Pairs an ingredient name with an amount kept as text, or null when none is given.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

import com.ibm.health.common.annotations.KeepFields

data class ActiveIngredient(
    var name: String,
    var amount: String?,
) : KeepFields
