/*
 * Checkup origin. Only MANUAL checkups can be edited or deleted, or show a time.
 */
package com.ibm.health.ega.ui.checkup

import com.ibm.health.common.annotations.KeepFields

enum class CheckupType : KeepFields {
    MANUAL, IMPORTED;

    fun isDeleteEnabled() = this == MANUAL
    fun isEditEnabled() = this == MANUAL

    fun shouldDisplayTime() = this == MANUAL

    companion object {
        /**
         * Null or unknown names fall back to MANUAL.
         */
        fun safeValueFor(name: String?): CheckupType {
            return values().find { it.name == name } ?: MANUAL
        }
    }
}
