package com.ibm.health.common.annotations

/**
 * Answer of a step that may stop the chain it runs in: [Abort] stops it, [Continue] lets the next
 * step run.
 */
sealed interface Abortable

object Abort : Abortable

object Continue : Abortable
