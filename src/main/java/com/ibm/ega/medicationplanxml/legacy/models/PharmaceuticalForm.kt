/*
 * Keyword describing a dosage form by code, icon, name and description.
 */
package com.ibm.ega.medicationplanxml.legacy.models

class PharmaceuticalForm : Keyword {
	var code: String? = null
	var icon: String? = null
	var name: String? = null
	var description: String? = null
}
