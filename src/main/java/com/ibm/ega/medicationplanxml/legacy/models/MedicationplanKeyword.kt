package com.ibm.ega.medicationplanxml.legacy.models

class MedicationplanKeyword : Keyword {
	/**
	 * This code is an Int, while the other keywords use String codes.
	 */
	var code: Int? = null
	var name: String? = null
}
