/*
 * App-wide fragment base that forwards an optional layout id to CommonBaseFragment.
 */
package com.ibm.health.ega.ui.base

import com.ibm.health.ui.CommonBaseFragment

abstract class BaseFragment(contentLayoutId: Int = 0) : CommonBaseFragment(contentLayoutId)
