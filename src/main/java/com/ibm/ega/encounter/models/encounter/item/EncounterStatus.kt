/*
 * Pairs each encounter state with its lowercase raw text.
 */
package com.ibm.ega.encounter.models.encounter.item

/*
    Encounter status.
 */
enum class EncounterStatus(val rawType: String) {
    PLANNED("planned"),
    ARRIVED("arrived"),
    TRIAGED("triaged"),
    IN_PROGRESS("in-progress"),
    /**
     * No hyphen here, unlike in-progress.
     */
    ON_LEAVE("onleave"),
    FINISHED("finished"),
    CANCELLED("cancelled")
}
