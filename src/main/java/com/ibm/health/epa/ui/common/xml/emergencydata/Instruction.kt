/*
 * Groups an instruction's runaway risk, communication problems, implants and notes, each
 * defaulting to an empty value.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class Instruction(
        var riskOfRunaway: RiskOfRunaway = RiskOfRunaway(),
        var communicationProblems: CommunicationProblems = CommunicationProblems(),
        var implants: MutableList<Implant> = mutableListOf(),
        var notes: MutableList<Note> = mutableListOf()
) {
    /**
     * True only when both nested objects report empty and both lists hold no entries.
     */
    fun isEmpty(): Boolean =
        riskOfRunaway.isEmpty() &&
                communicationProblems.isEmpty() &&
                implants.isEmpty() &&
                notes.isEmpty()
}
