/*
 * Declares a bottom sheet fragment with no behavior of its own.
 */
package com.ibm.health.ega.ui.home.bottomsheet

import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

@Deprecated("Will be removed with whole home folder soon")
class TimelineBottomSheet : BaseBottomSheetFragment()
