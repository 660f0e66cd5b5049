/*
 * Lets an implementer accept a HuiBottomSheetFragment passed in from outside.
 */
package com.ibm.health.contract.receiver

import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

interface UIReceiverView {
    fun receiveHuiBottomSheetFragment(huiBottomSheetFragment: HuiBottomSheetFragment)
}
