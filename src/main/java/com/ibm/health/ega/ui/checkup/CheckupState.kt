package com.ibm.health.ega.ui.checkup

/**
 * Whether the entry flow creates a new item or updates a stored one.
 */
enum class CheckupState {
    CREATE,
    UPDATE
}
