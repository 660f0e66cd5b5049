@file:JvmName("FragmentActivityExtKt")

package com.ibm.health.ui.util

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Runs [block] on a new transaction and commits it allowing state loss.
 */
private fun FragmentManager.runTransaction(block: FragmentTransaction.() -> Unit) {
    // Used by toggleFragmentWithStateLoss so that it does not go through commitTransaction.
    val transaction = beginTransaction()
    transaction.block()
    // Commits asynchronously and does not throw if the host state is already saved. Changes made
    // after that point can be lost when the state is restored.
    transaction.commitAllowingStateLoss()
}

// region add fragment to layout frame

/**
 * Function to add a fragment to the activity at a specific frame.
 * @param fragment The fragment to add.
 * @param frameId The id of the frame layout to add the fragment to.
 * @param skipIfAlreadyAdded Flag to indicate if adding should be skipped when the fragment is already added.
 */
fun FragmentActivity.addFragmentToManager(
    fragment: Fragment,
    frameId: Int,
    skipIfAlreadyAdded: Boolean = false,
    commitNow: Boolean = true) =
        addFragmentToManager(supportFragmentManager, fragment, frameId, skipIfAlreadyAdded, commitNow)

/**
 * Same as the frame overload, but the fragment is identified by tag in supportFragmentManager.
 */
fun FragmentActivity.addFragmentToManager(
    fragment: Fragment,
    tag: String,
    skipIfAlreadyAdded: Boolean = false,
    commitNow: Boolean = true) =
        addFragmentToManager(supportFragmentManager, fragment, tag, skipIfAlreadyAdded, commitNow)

//endregion

//region show/hide fragments

fun FragmentActivity.hideFragment(fragment: Fragment, commitNow: Boolean = true) =
        commitTransaction(supportFragmentManager, commitNow) { hide(fragment) }

fun FragmentActivity.showFragment(fragment: Fragment, commitNow: Boolean = true) =
        commitTransaction(supportFragmentManager, commitNow) { show(fragment) }

fun FragmentActivity.toggleFragment(
    visible: Boolean,
    @IdRes fragmentId: Int,
    otherContent: View? = null
) {
    // If no fragment with that id exists, nothing happens and otherContent is left as it is.
    val fragment = this.supportFragmentManager.findFragmentById(fragmentId) ?: return

    if (visible) showFragment(fragment) else hideFragment(fragment)

    if (otherContent != null) {
        // otherContent takes the inverse of visible, so it swaps with the fragment.
        otherContent.visibility = (!visible).toVisibility()
    }
}

fun FragmentActivity.toggleFragmentWithStateLoss(
    visible: Boolean,
    @IdRes fragmentId: Int,
    otherContent: View? = null
) {
    val fragment = this.supportFragmentManager.findFragmentById(fragmentId) ?: return

    // Unlike toggleFragment, this can be called after onSaveInstanceState without throwing, at the
    // risk of losing the change.
    supportFragmentManager.runTransaction {
        if (visible) show(fragment) else hide(fragment)
    }

    otherContent?.visibility = (!visible).toVisibility()
}

//endregion
