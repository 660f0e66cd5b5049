package com.ibm.health.ui

import androidx.lifecycle.LifecycleOwner
import com.ibm.health.common.android.utils.BaseEvents

/**
 * Marks a class as the owner of a [BaseViewModel] that is typed with [T] that
 * produces [T] [BaseEvents].
 */
@Deprecated("ViewModels were by our State solution")
interface ViewModelOwner<T : BaseEvents> : LifecycleOwner {

    /**
     * Implement this to return your view model.
     */
    val viewModel: BaseViewModel<T>
}
