package com.ibm.health.ega.ui.document.entryflow

/**
 * Whether the entry flow creates a new item or updates a stored one (UPDATE_FILE: replaces its file).
 */
enum class DocumentState {
    CREATE,
    UPDATE,
    UPDATE_FILE
}
