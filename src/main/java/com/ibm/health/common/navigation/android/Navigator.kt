package com.ibm.health.common.navigation.android

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ibm.health.common.annotations.Abort
import com.ibm.health.common.annotations.Abortable
import com.ibm.health.common.annotations.Continue
import com.ibm.health.common.navigation.android.databinding.NavigatorModalOverlayBinding

/**
 * Moves between the fragment screens of one activity. Each pushed screen lies in [containerId];
 * the first one is the root, every later one goes onto the back stack. An [OverlayNavigation]
 * screen is laid over the screen below it (the activity's own one when it comes first), above the
 * modal overlay it asks for; it is never the root.
 */
class Navigator(private val activity: FragmentActivity, @IdRes private val containerId: Int = android.R.id.content) {

    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    /** True while no screen has been pushed. */
    val isEmpty: Boolean
        get() = entries().isEmpty()

    fun push(destination: FragmentDestination) = push(destination.build())

    fun push(fragment: Fragment) {
        val root = fragmentManager.findFragmentByTag(ROOT_TAG)
        fragmentManager.beginTransaction().apply {
            if (root == null && fragment !is OverlayNavigation<*>) {
                replace(containerId, fragment, ROOT_TAG)
            } else {
                val tag = "${fragment.getTagName()}#${fragmentManager.backStackEntryCount + 1}"
                if (fragment is OverlayNavigation<*>) {
                    fragment.animateNavigation(this, fragment)
                    fragment.getModalOverlayFragment()?.let { add(containerId, it, "$tag$MODAL_OVERLAY_SUFFIX") }
                    add(containerId, fragment, tag)
                } else {
                    replace(containerId, fragment, tag)
                }
                addToBackStack(tag)
            }
        }.commit()
        fragmentManager.executePendingTransactions()
    }

    /** Removes the top screen; removing the root closes the activity. */
    fun pop() {
        if (fragmentManager.backStackEntryCount == 0) activity.finish() else popCount(1)
    }

    /** Removes every screen, the root too, so the next push starts a new root. */
    fun popAll() {
        popCount(fragmentManager.backStackEntryCount)
        fragmentManager.findFragmentByTag(ROOT_TAG)?.let { fragmentManager.beginTransaction().remove(it).commitNow() }
    }

    /** Removes the overlays lying on top, down to the first screen that is none (an overlay is never the root). */
    fun popOverlays() = popCount(entries().asReversed().takeWhile { it is OverlayNavigation<*> }.size)

    /**
     * Removes screens from the top until [predicate] holds for one (that one goes too when
     * [inclusive]; the root stays). The activity is offered to the predicate after the root, then
     * the screen it shows beneath the navigator's (its resumed fragments, e.g. the current tab).
     */
    fun popUntil(inclusive: Boolean = false, predicate: (Any?) -> Boolean) {
        popUntilFound(inclusive) { entry -> entry.takeIf(predicate) }
    }

    /**
     * Like [popUntil], with a [selector] that stops at its first non-null result and returns it.
     * The screens above an entry are removed before it is offered, so a screen the selector pushes
     * lands on that entry.
     */
    fun <T> popUntilFound(includePredicate: Boolean = false, selector: (Any?) -> T?): T? {
        entries().asReversed().forEachIndexed { index, entry ->
            if (index > 0) popCount(1)
            selector(entry)?.let { found ->
                if (includePredicate) popCount(entries().size - entries().indexOf(entry))
                return found
            }
        }
        popOverlays()
        return selector(activity) ?: fragmentManager.fragments.filter { it.isResumed && it !in entries() }.firstNotNullOfOrNull(selector)
    }

    /** The topmost screen [predicate] holds for. */
    fun findFragment(predicate: (Fragment) -> Boolean): Fragment? = entries().lastOrNull(predicate)

    inline fun <reified T> findFragment(): T? = findFragment { it is T } as T?

    /**
     * Back goes to the top screen first; if it lets back through, the top screen is removed.
     * [Continue] means only the root is left (or nothing), so the activity handles back itself.
     */
    fun onBackPressed(): Abortable {
        val stack = entries()
        val top = stack.lastOrNull() ?: return Continue
        if ((top as? OnBackPressedNavigation)?.onBackPressed() == Abort) return Abort
        if (fragmentManager.backStackEntryCount == 0) return Continue
        pop()
        return Abort
    }

    /** The pushed screens, root first. */
    private fun entries(): List<Fragment> {
        val root = fragmentManager.findFragmentByTag(ROOT_TAG)
        return listOfNotNull(root) + (0 until fragmentManager.backStackEntryCount).mapNotNull {
            fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(it).name)
        }
    }

    /** Removes the top [count] screens, never the root. */
    private fun popCount(count: Int) {
        val backStack = fragmentManager.backStackEntryCount
        val popped = minOf(count, backStack)
        if (popped <= 0) return
        val target = fragmentManager.getBackStackEntryAt(backStack - popped)
        fragmentManager.popBackStack(target.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager.executePendingTransactions()
    }

    private companion object {
        const val ROOT_TAG = "com.ibm.health.common.navigation.android.ROOT"
        const val MODAL_OVERLAY_SUFFIX = ":modalOverlay"
    }
}

/** A screen that owns a [Navigator] for the screens inside it. */
interface NavigatorOwner {
    val navigator: Navigator
}

/** Thrown when no element of a fragment's hierarchy gives a result. */
class NoSuchElementInHierarchy(message: String) : NoSuchElementException(message)

/**
 * Offers this fragment, its parent fragments and finally its activity to [block], and returns
 * the first non-null result.
 */
fun <T> Fragment.findInHierarchy(block: (Any) -> T?): T {
    var fragment: Fragment? = this
    while (fragment != null) {
        block(fragment)?.let { return it }
        fragment = fragment.parentFragment
    }
    activity?.let { activity -> block(activity)?.let { return it } }
    throw NoSuchElementInHierarchy("Nothing in the hierarchy of ${javaClass.name} answered")
}

/** The navigator of the nearest [NavigatorOwner] above this fragment (parents, then activity). */
fun Fragment.findNavigator(): Navigator = findInHierarchy { owner ->
    (owner as? NavigatorOwner)?.navigator.takeIf { owner !== this }
}

/** The tag a fragment goes under in its fragment manager. */
fun Fragment.getTagName(): String = javaClass.name

/** Acts as if the user pressed back. */
fun Fragment.triggerBackPress() {
    activity?.onBackPressed()
}

/** A screen that gets back presses first; [Abort] means it handled the press. */
interface OnBackPressedNavigation {
    fun onBackPressed(): Abortable
}

/**
 * A screen laid over the screen below it. [T] is the kind of overlay.
 */
interface OverlayNavigation<T : OverlayNavigation<T>> {
    /** A click beside the overlay closes it. */
    fun onClickOutside() {
        (this as? Fragment)?.findNavigator()?.pop()
    }

    /** Sets the animations with which [fragment] comes in (and goes again) on [fragmentTransaction]. */
    fun animateNavigation(fragmentTransaction: FragmentTransaction?, fragment: Fragment) {}

    /** Laid between the screen below and this overlay; null for none. */
    fun getModalOverlayFragment(): Fragment? = ModalOverlayFragment()
}

/**
 * Dims the screen below an overlay and hands clicks on it to the overlay above it.
 */
class ModalOverlayFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        NavigatorModalOverlayBinding.inflate(inflater, container, false).navigatorModalOverlayView.apply {
            setOnClickListener {
                val fragments = parentFragmentManager.fragments
                (fragments.getOrNull(fragments.indexOf(this@ModalOverlayFragment) + 1) as? OverlayNavigation<*>)
                    ?.onClickOutside()
            }
        }
}

/** An overlay shown as a sheet pane sliding over the screen. */
interface SheetPaneNavigation : OverlayNavigation<SheetPaneNavigation>

