package com.ibm.ega.android.communication.models

/** Restricts a delete request to one kind of item; the name is sent as the typeFilters value. */
enum class TypeFilter {
    DENTAL_ENCOUNTER, HOSPITAL_ENCOUNTER
}
