/*
 * Chooses whether UI work runs directly or is dropped when no activity exists.
 */
package de.eltavan.empathy.sdk

internal enum class IfNoActivity {
    RunAnyway,
    Skip
}
