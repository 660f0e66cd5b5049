/*
 * Collapses practitioner presentations that share both speciality and name into one entry, keeping
 * the entry with the latest creationDate.
 */
package com.ibm.health.ega.ui.practitioner.utils

import com.ibm.health.ega.ui.practitioner.list.PractitionerPresentation

class PractitionerPresentationFilter {
    /**
     * Output order follows the first appearance of each speciality, and within it of each name,
     * because groupBy keeps insertion order.
     */
    fun filterDuplicates(practitionerPresentationList: List<PractitionerPresentation>): List<PractitionerPresentation> {
        val resultList = mutableListOf<PractitionerPresentation>()

        practitionerPresentationList
            .groupBy { it.speciality }
            .forEach { entry ->
                entry.value
                    .groupBy { it.name }
                    .forEach { nameEntry ->
                        val presentation = if (nameEntry.value.size > 1) {
                            // Sorting ascending and then reversing puts the latest date first;
                            // dates 1, 3, 2 become 3, 2, 1, so the entry dated 3 is kept.
                            nameEntry.value.sortedBy { it.creationDate }.reversed()[0]
                        } else {
                            nameEntry.value[0]
                        }

                        resultList.add(presentation)
                    }
            }

        return resultList
    }
}
