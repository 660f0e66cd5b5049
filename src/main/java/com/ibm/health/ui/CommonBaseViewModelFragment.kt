package com.ibm.health.ui

import android.os.Bundle
import com.ensody.reactivestate.android.handleEvents
import com.ensody.reactivestate.incrementFrom
import com.ibm.health.common.android.utils.BaseEvents

/**
 * Common base fragment with support for the [ViewModelOwner] interface.
 */
@Deprecated("Use CommonBaseFragment with buildState or at least buildBaseViewModel")
public abstract class CommonBaseViewModelFragment<T : BaseEvents>(
    contentLayoutId: Int = 0,
) : CommonBaseFragment(contentLayoutId), ViewModelOwner<T> {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Feeds the view model's loading state into this fragment's loading counter;
        // launchWhenStarted only runs it while started.
        launchWhenStarted { loading.incrementFrom(viewModel.loading) }
        // View model events are dispatched to this fragment.
        viewModel.eventNotifier.handleEvents(this, this)
    }
}
