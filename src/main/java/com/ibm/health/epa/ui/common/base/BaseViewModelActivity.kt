package com.ibm.health.epa.ui.common.base

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.CommonBaseViewModelActivity

/**
 * Base class for an viewModel based activity.
 */
@Deprecated("Use CommonBaseActivity with buildState or at least buildBaseViewModel")
abstract class BaseViewModelActivity<T : BaseEvents>(
    contentLayoutId: Int = 0
) : CommonBaseViewModelActivity<T>(contentLayoutId)
