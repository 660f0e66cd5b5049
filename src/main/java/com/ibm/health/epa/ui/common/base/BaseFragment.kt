/*
 * Keeps this name as an empty CommonBaseFragment subclass that passes the layout id through.
 */
package com.ibm.health.epa.ui.common.base

import com.ibm.health.ui.CommonBaseFragment

@Deprecated("Use CommonBaseFragment", ReplaceWith("CommonBaseFragment", "com.ibm.health.ui.CommonBaseFragment"))
abstract class BaseFragment(
    contentLayoutId: Int = 0
) : CommonBaseFragment(contentLayoutId)
