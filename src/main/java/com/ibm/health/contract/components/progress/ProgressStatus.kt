/*
 * Two states of a shared job's progress: still running, or finished.
 */
package com.ibm.health.contract.components.progress

enum class ProgressStatus {
    IN_PROGRESS,
    FINISHED
}
