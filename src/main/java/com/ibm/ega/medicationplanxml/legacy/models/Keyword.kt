package com.ibm.ega.medicationplanxml.legacy.models

/**
 * A coded keyword of the medication plan (dosage units, pharmaceutical forms, subheadings).
 */
interface Keyword
