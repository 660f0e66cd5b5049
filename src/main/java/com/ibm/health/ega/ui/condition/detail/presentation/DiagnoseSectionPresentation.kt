package com.ibm.health.ega.ui.condition.detail.presentation

/**
 * Section header item in the condition list, flagged when it is the latest.
 */
data class DiagnoseSectionPresentation(val isLatest: Boolean) :
  ConditionListItem
