/*
 * Display form of an instruction; both single items default to null, while implants and notes
 * lists must be passed.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class InstructionPresentation(
    val riskOfRunaway: InstructionItemPresentation? = null,
    val communicationProblems: InstructionItemPresentation? = null,
    val implants: List<InstructionItemPresentation>,
    val notes: List<InstructionItemPresentation>
)
