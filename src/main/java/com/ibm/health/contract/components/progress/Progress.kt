/*
 * Progress snapshot where only maxProgress is required; the other fields default to zero and
 * IN_PROGRESS.
 */
package com.ibm.health.contract.components.progress

data class Progress(
    val currentProgress: Long = 0,
    val maxProgress: Long,
    val status: ProgressStatus = ProgressStatus.IN_PROGRESS
)
