/*
 * Keyword holding a nullable string code and a display name.
 */
package com.ibm.ega.medicationplanxml.legacy.models

class DosageUnitKeyword : Keyword {
	var code: String? = null
	var name: String? = null
}
