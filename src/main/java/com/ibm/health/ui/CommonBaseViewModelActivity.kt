package com.ibm.health.ui

import androidx.lifecycle.lifecycleScope
import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.get
import android.os.Bundle
import com.ensody.reactivestate.android.handleEvents
import com.ensody.reactivestate.incrementFrom
import com.ibm.health.common.android.utils.BaseEvents

/**
 * Common base activity with support for the [ViewModelOwner] interface.
 */
@Deprecated("Use CommonBaseActivity with buildState or at least buildBaseViewModel")
public abstract class CommonBaseViewModelActivity<T : BaseEvents>(
    contentLayoutId: Int = 0,
) : CommonBaseActivity(contentLayoutId), ViewModelOwner<T> {
    /**
     * The number of loads running for this activity; the loading dialog shows while it is above zero.
     */
    val loading: MutableValueFlow<Int> = MutableValueFlow(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoRun { setLoading(get(loading) > 0) }
        // Feeds the view model's loading state into this activity's loading counter;
        // launchWhenStarted only runs it while started.
        lifecycleScope.launchWhenStarted { loading.incrementFrom(viewModel.loading) }
        // View model events are dispatched to this activity.
        viewModel.eventNotifier.handleEvents(this, this)
    }
}
