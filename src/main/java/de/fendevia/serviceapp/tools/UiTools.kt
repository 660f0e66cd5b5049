/*
 * Stateless view helpers. The refresh functions find a screen's SwipeRefreshLayout by searching
 * its view tree, so they work with any layout that contains one and do nothing when there is none.
 */
package de.fendevia.serviceapp.tools

import android.app.Activity
import android.content.Context
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.text.HtmlCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.fendevia.serviceapp.generic.BaseFragment

/**
 * Small helpers for views: units, HTML text, the keyboard, the status bar and pull-to-refresh.
 */
object UiTools {

    /**
     * Converts using the display density: 16 dp on a density of 2.0 gives 32 px.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    fun hideKeyboard(activity: Activity?) {
        // Without an activity or a focused view there is no window token to hide the keyboard
        // from, so nothing happens.
        val view = activity?.currentFocus ?: return
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Gives [view] the height of the status bar.
     */
    fun resizeToStatusbar(view: View, activity: Activity?) {
        val resources = (activity ?: view.context).resources
        // The platform dimension is looked up by name. When it does not exist the id is 0 and the
        // view gets height 0. Reassigning layoutParams makes the view lay out again.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        view.layoutParams = view.layoutParams.apply { height = if (id > 0) resources.getDimensionPixelSize(id) else 0 }
    }

    /**
     * A pull on the fragment's refresh layout starts the fragment's refresh.
     */
    fun initSwipeRefreshLayout(fragment: BaseFragment, view: View?) {
        findSwipeRefreshLayout(view)?.setOnRefreshListener { fragment.onRefreshStart() }
    }

    fun isRefreshing(view: View?): Boolean = findSwipeRefreshLayout(view)?.isRefreshing ?: false

    fun startRefresh(fragment: BaseFragment, view: View?) {
        // Setting isRefreshing only shows the spinner and does not fire the refresh listener, so
        // the fragment's refresh is started directly.
        findSwipeRefreshLayout(view)?.isRefreshing = true
        fragment.onRefreshStart()
    }

    fun endRefresh(view: View?) {
        findSwipeRefreshLayout(view)?.isRefreshing = false
    }

    /**
     * Depth-first search that checks the view itself first, then each child in order, and returns
     * the first match.
     */
    private fun findSwipeRefreshLayout(view: View?): SwipeRefreshLayout? {
        if (view is SwipeRefreshLayout) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findSwipeRefreshLayout(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
