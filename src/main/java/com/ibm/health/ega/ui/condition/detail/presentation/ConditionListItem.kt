package com.ibm.health.ega.ui.condition.detail.presentation

/**
 * One row of the condition's diagnosis list: a section marker or a diagnosis.
 */
interface ConditionListItem
