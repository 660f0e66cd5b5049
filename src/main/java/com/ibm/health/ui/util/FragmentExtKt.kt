@file:JvmName("FragmentExtKt")

package com.ibm.health.ui.util

import androidx.annotation.AnimatorRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import android.view.View
import com.ibm.health.ui.R

//region add a fragment to the layout frame

/**
 * Function to add a child fragment to the fragment at a specific frame.
 * @param fragment The fragment to add.
 * @param frameId The id of the frame layout to add the fragment to.
 * @param skipIfAlreadyAdded Flag to indicate if adding should be skipped when the fragment is already added.
 */
fun Fragment.addChildFragment(
    fragment: Fragment,
    @IdRes frameId: Int,
    skipIfAlreadyAdded: Boolean = false,
    commitNow: Boolean = true
) = addFragmentToManager(childFragmentManager, fragment, frameId, skipIfAlreadyAdded, commitNow)

/**
 * Tag-based overload that targets childFragmentManager, like the frame overload above.
 */
fun Fragment.addChildFragment(
    fragment: Fragment,
    tag: String,
    skipIfAlreadyAdded: Boolean = false,
    commitNow: Boolean = true
) = addFragmentToManager(childFragmentManager, fragment, tag, skipIfAlreadyAdded, commitNow)

//endregion

//region get fragment arg when needed, intead of getting in onCreate

/**
 * Retrieve an argument from the Fragment as a lazy property.
 *
 * ```kotlin
 * class MyFragment: Fragment() {
 *     companion object {
 *         private const val CACHE_KEY = "cacheKey"
 *
 *         fun newInstance(cacheKey) {
 *             val fragment = MyFragment()
 *             fragment.arguments = Bundle().apply { putString(CACHE_KEY, cacheKey) }
 *         }
 *     }
 *
 *     private val cacheKey: String by argument(key = CACHE_KEY)
 *
 *     //...
 * }
 * ```
 */
internal fun <T : Any> Fragment.argument(key: String) = lazy {
    // Read on first access and then cached. Arguments must be set before the first read, and later
    // changes to arguments are not seen. The cast is unchecked, so a missing key or wrong type
    // fails where the value is used, not here.
    arguments?.get(key) as T
}

//endregion

//region show/hide fragments

fun Fragment.hideFragment(fragment: Fragment, commitNow: Boolean = true) =
        commitTransaction(childFragmentManager, commitNow) { hide(fragment) }

fun Fragment.showFragment(fragment: Fragment, commitNow: Boolean = true) =
        commitTransaction(childFragmentManager, commitNow) { show(fragment) }

fun Fragment.toggleFragment(
    visible: Boolean,
    @IdRes fragmentId: Int,
    otherContent: View? = null
) {
    // Looks only in childFragmentManager. If there is no match it returns early and otherContent
    // is left untouched.
    val fragment = this.childFragmentManager.findFragmentById(fragmentId) ?: return

    if (visible) { showFragment(fragment) } else { hideFragment(fragment) }

    // otherContent is VISIBLE while the fragment is hidden, and GONE while it is shown.
    otherContent?.visibility = if (!visible) View.VISIBLE else View.GONE
}

//endregion

//region setting animations

fun FragmentTransaction.setAnimations(
    @AnimatorRes enter: Int = R.animator.ega_sheet_show,
    @AnimatorRes exit: Int = R.animator.ega_sheet_hide,
    @AnimatorRes popEnter: Int = R.animator.ega_sheet_show,
    @AnimatorRes popExit: Int = R.animator.ega_sheet_hide
): FragmentTransaction =
        setCustomAnimations(enter, exit, popEnter, popExit)

//endregion
