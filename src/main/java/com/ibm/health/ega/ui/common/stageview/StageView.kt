package com.ibm.health.ega.ui.common.stageview

/**
 * A screen with a stage view (header card) that can be shown or hidden.
 */
interface StageView {
    fun toggleStageView(visibility: Boolean)
}
