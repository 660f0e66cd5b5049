package com.ibm.health.ui.util

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Shows the fragment tagged [tag] in [containerViewId]. The [fragment] provider is called only
 * when no fragment with that tag is added yet; an added one is left as it is.
 */
fun FragmentManager.doReplaceFragment(
    @IdRes containerViewId: Int,
    tag: String?,
    addToBackStack: Boolean,
    fragment: () -> Fragment,
) {
    if (findFragmentByTag(tag)?.isAdded == true) return
    beginTransaction().apply {
        replace(containerViewId, fragment(), tag)
        if (addToBackStack) addToBackStack(tag)
    }.commit()
}

@JvmName("doReplaceFragmentIn")
fun doReplaceFragment(
    fragmentManager: FragmentManager,
    @IdRes containerViewId: Int,
    tag: String?,
    addToBackStack: Boolean,
    fragment: () -> Fragment,
) = fragmentManager.doReplaceFragment(containerViewId, tag, addToBackStack, fragment)

/**
 * Runs [block] on a new transaction of [fragmentManager] and commits it, at once if [commitNow].
 */
internal fun commitTransaction(
    fragmentManager: FragmentManager,
    commitNow: Boolean,
    block: FragmentTransaction.() -> Unit,
) {
    val transaction = fragmentManager.beginTransaction()
    transaction.block()
    if (commitNow) transaction.commitNow() else transaction.commit()
}

/**
 * Adds [fragment] to the frame [frameId]; with [skipIfAlreadyAdded] an added fragment is left.
 */
internal fun addFragmentToManager(
    fragmentManager: FragmentManager,
    fragment: Fragment,
    @IdRes frameId: Int,
    skipIfAlreadyAdded: Boolean,
    commitNow: Boolean,
) {
    if (skipIfAlreadyAdded && fragment.isAdded) return
    commitTransaction(fragmentManager, commitNow) { add(frameId, fragment) }
}

/**
 * Adds [fragment] without a view under [tag]; with [skipIfAlreadyAdded] nothing happens when a
 * fragment with that tag is there.
 */
internal fun addFragmentToManager(
    fragmentManager: FragmentManager,
    fragment: Fragment,
    tag: String,
    skipIfAlreadyAdded: Boolean,
    commitNow: Boolean,
) {
    if (skipIfAlreadyAdded && fragmentManager.findFragmentByTag(tag) != null) return
    commitTransaction(fragmentManager, commitNow) { add(fragment, tag) }
}
