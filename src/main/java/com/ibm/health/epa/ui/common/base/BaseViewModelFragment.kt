package com.ibm.health.epa.ui.common.base

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.CommonBaseViewModelFragment

/**
 * Base class for an viewModel based fragment.
 */
@Deprecated("Use CommonBaseFragment with buildState or at least buildBaseViewModel")
abstract class BaseViewModelFragment<T : BaseEvents>(
    contentLayoutId: Int = 0
) : CommonBaseViewModelFragment<T>(contentLayoutId)
