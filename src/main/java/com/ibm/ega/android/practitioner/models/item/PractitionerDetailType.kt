/*
 * Maps raw type text onto the two practitioner kinds.
 */
package com.ibm.ega.android.practitioner.models.item

import java.util.Locale

enum class PractitionerDetailType {
    person, facility;

    companion object {
        fun fromString(type: String): PractitionerDetailType {
            // Case is ignored under Locale.ROOT, so "FACILITY" gives facility, while anything
            // else, such as "clinic", gives person.
            return if (type.toLowerCase(Locale.ROOT) == "facility")
                facility
            else
                person
        }
    }
}
