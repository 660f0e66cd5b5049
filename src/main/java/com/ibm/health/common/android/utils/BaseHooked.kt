/*
 * BaseHookedFragment keeps callback lists that run when its view is created and destroyed.
 * viewBinding adds a ViewBindingProperty whose hooks supply the view from a binding's root and
 * drop the binding afterwards. The hooks are registered in the property's init, so the delegate
 * must be created while the fragment is constructed, before onCreateView runs.
 */
package com.ibm.health.common.android.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Base activity of the health screens. */
abstract class BaseHookedActivity(@LayoutRes contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId)

/**
 * Base fragment of the health screens. Helpers such as [viewBinding] hook into its view's
 * creation and destruction.
 */
abstract class BaseHookedFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {
    internal val onCreateViewHooks = mutableListOf<(LayoutInflater, ViewGroup?) -> View>()
    internal val onDestroyViewHooks = mutableListOf<() -> Unit>()

    /**
     * Only the first create hook is used, so with two viewBinding delegates the first one declared
     * supplies the view. With none, Fragment inflates the constructor's layout id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateViewHooks.firstOrNull()?.invoke(inflater, container)
            ?: super.onCreateView(inflater, container, savedInstanceState)

    override fun onDestroyView() {
        // The hooks run after Fragment's own onDestroyView has returned, so the binding is cleared
        // only then.
        super.onDestroyView()
        onDestroyViewHooks.forEach { it() }
    }
}

/**
 * The fragment's view binding: its root becomes the fragment's view, and it is released with the
 * view.
 */
fun <T : ViewBinding> BaseHookedFragment.viewBinding(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> T
): ReadOnlyProperty<BaseHookedFragment, T> = ViewBindingProperty(this, inflate)

private class ViewBindingProperty<T : ViewBinding>(
    fragment: BaseHookedFragment,
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> T
) : ReadOnlyProperty<BaseHookedFragment, T> {
    private var binding: T? = null

    init {
        fragment.onCreateViewHooks += { inflater, container ->
            (binding ?: inflate(inflater, container, false).also { binding = it }).root
        }
        fragment.onDestroyViewHooks += { binding = null }
    }

    // A read outside the view's life, before onCreateView or after onDestroyView, inflates a
    // parentless binding. That binding is cached, and the create hook then reuses it as the view.
    override fun getValue(thisRef: BaseHookedFragment, property: KProperty<*>): T =
        binding ?: inflate(thisRef.layoutInflater, null, false).also { binding = it }
}
