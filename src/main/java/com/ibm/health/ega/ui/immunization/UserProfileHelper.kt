package com.ibm.health.ega.ui.immunization

import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile

object UserProfileHelper {

    /** Builds a filter from the birth date and gender of the given [UserProfile], or returns null if either is missing. */
    fun createActivityDefinitionFilter(profile: UserProfile): ActivityDefinitionFilter? {
        // Read into locals so the null checks below smart-cast them to non-null for the
        // constructor.
        val birthDate = profile.birthDate
        val gender = profile.gender

        if (birthDate == null || gender == null) {
            return null
        }

        return ActivityDefinitionFilter(birthDate, gender)
    }

}
