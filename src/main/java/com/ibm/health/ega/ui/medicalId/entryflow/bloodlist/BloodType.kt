/*
 * Lists each supported blood type with its display string; from does the reverse by exact string
 * match and returns null for unlisted text.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.bloodlist

enum class BloodType(val value: String) {
    A_NEGATIVE("A-"),
    A_POSITIVE("A+"),
    B_NEGATIVE("B-"),
    B_POSITIVE("B+"),
    AB_NEGATIVE("AB-"),
    AB_POSITIVE("AB+"),
    O_NEGATIVE("0-"),
    O_POSITIVE("0+");

    companion object {
        fun from(value: String): BloodType? {
            return values().firstOrNull { it.value == value }
        }
    }
}
