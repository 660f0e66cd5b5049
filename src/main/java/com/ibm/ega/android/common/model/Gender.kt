package com.ibm.ega.android.common.model

import com.ibm.health.common.annotations.KeepFields

enum class Gender(val rawType: String) : KeepFields {
    MALE("MALE"), FEMALE("FEMALE"), DIVERSE("DIVERSE"), UNSPECIFIED("UNSPECIFIED");

    companion object {

        /**
         * Helper method for finding a Gender by name, ignoring case
         */
        fun fromValue(value: String) = Gender.values().firstOrNull { it.name.equals(value, true) }
    }
}
