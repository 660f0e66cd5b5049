/*
 * Enumerates the three data kinds a module names when requesting data.
 */
package com.ibm.health.contract.provider

enum class DataType {
    MEDICATION_PLAN,
    DOCUMENT,
    OTHER,
}
