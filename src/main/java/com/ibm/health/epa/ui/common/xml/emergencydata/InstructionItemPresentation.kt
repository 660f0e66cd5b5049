/*
 * Pairs an instruction text with its diagnosed-by text, both required strings.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class InstructionItemPresentation(
    val instruction: String,
    val instructionDiagnosedBy: String
)
