/*
 * Its constant names are the strings LogEntry writes and parses back.
 */
package com.ibm.health.contract.logging

import com.ibm.health.common.annotations.KeepFields

enum class SharingPurpose : KeepFields {
    EPA_TO_EGA_DOCX,
    MEDICATION_PLAN,
    EXTERNAL;
}
