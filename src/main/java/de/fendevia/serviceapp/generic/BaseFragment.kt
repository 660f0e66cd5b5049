/*
 * Base class for the app's screens. It adds EventBus registration, a coroutine scope, bar and
 * title flags, swipe refresh, permission callbacks and typed argument bundles to the
 * lifecycle-aware fragment. Subclasses override the open flags and hooks, and the fragment passes
 * itself to MainActivity through refreshTitleBarAndTabBarManually and navigates through its
 * navigator. onCreate builds the job and the network receiver; onResume attaches the keyboard
 * listener, the network receiver and the secure window flag, and onPause detaches the listener and
 * receiver. A refresh can start from a pending refreshRequired flag on resume, a regained
 * connection or a direct startRefresh call, and startRefresh ignores all of them unless
 * isRefreshable is true.
 */
package de.fendevia.serviceapp.generic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.Fragment

import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.events.eventObjects.UnregisterEvent
import de.fendevia.serviceapp.navigation.MainActivityNavigator
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.permissions.PermissionHelper
import de.fendevia.serviceapp.tools.UiTools

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

abstract class BaseFragment : LifecycleCallbackFragment(), EasyPermissions.PermissionCallbacks, CoroutineScope {

    /**
     * Zero marks an unset value because Android never hands out zero as a resource id, so either
     * constant means "use the default".
     */
    companion object {
        const val NO_TITLE = 0
        const val NO_KEYVISUAL_OVERRIDE = 0
    }

    private var networkChangeReceiver: BroadcastReceiver? = null

    /**
     * Runtime class name, so each subclass logs under its own name rather than under BaseFragment.
     */
    val LOG_TAG: String = this.javaClass.name
    /**
     * Drawable resource shown in the header key visual, or [NO_KEYVISUAL_OVERRIDE] to keep the default.
     * @see NO_KEYVISUAL_OVERRIDE
     */
    open val keyVisualDrawableOverride = NO_KEYVISUAL_OVERRIDE

    /**
     * Open layout flags for the bars; onViewCreated uses isTitleBarVisible to size the top padding
     * of the fragment's view.
     */
    open val titleResource: Int = NO_TITLE
    open val title: String? = null
    open val isForwardNavigationVisible = false
    open val isTabBarVisible = true
    open val isTitleBarVisible = true
    open val isBackNavigationVisible = true
    open val isLeftActionButtonVisible = true
    open val leftActionTextResource = NO_TITLE
    open val rightActionTextResource = NO_TITLE

    @Deprecated("We dont use key visuals any more.")
    open fun hasKeyVisual(): Boolean = false
    /** We should only use this method on fragments which implement swipe refresh layout */
    open val isRefreshable = false

    /**
     * Set by lockNavigation, it makes isTabSwitchAllowed return false and makes onBackPressed
     * report the back press as consumed.
     */
    protected var navigationLocked: Boolean = false

    /**
     * Null when the fragment is detached or hosted by an activity of another type.
     */
    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    val navigator: MainActivityNavigator?
        get() = (activity as? MainActivity)?.navigator

    private var unregistrar: Unregistrar? = null
    /**
     * Stays set until setRefreshRequired(false) is called, so every onResume starts a refresh
     * while it is true.
     */
    private var refreshRequired: Boolean = false
    private lateinit var mJob: Job
    /**
     * Work launched in this scope runs on the IO dispatcher under mJob, which exists from onCreate
     * until its cancel in onDestroy; launching before onCreate fails on the uninitialized lateinit
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.IO

    open fun isRefreshing(): Boolean {
        return UiTools.isRefreshing(view)
    }

    open fun isTabSwitchAllowed(): Boolean {
        return !navigationLocked
    }

    open fun usesEventbusForSelectionCallbacks(): Boolean {
        return false
    }

    /**
     * The registration window depends on usesEventbusForSelectionCallbacks: when it is false the
     * fragment listens only between onStart and onStop, when it is true from onCreate until
     * onDestroy, so it keeps receiving events while stopped.
     */
    override fun onStart() {
        super.onStart()
        if (!usesEventbusForSelectionCallbacks()) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    fun doNothing(unregisterEvent: UnregisterEvent) {
        /* EventBus needs at least one subscriber method to register this fragment. */
    }

    override fun onStop() {
        super.onStop()
        if (!usesEventbusForSelectionCallbacks()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mJob.cancel()
        if (usesEventbusForSelectionCallbacks()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Switches to the main dispatcher, then hands the block to callOnceWhenBecameActive with no
     * timeout, so the lifecycle observer decides when the block runs rather than running it right
     * away.
     */
    suspend fun callOnceOnMainThread(method: () -> Unit) {
        withContext(Dispatchers.Main) {
            callOnceWhenBecameActive {
                method()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()
        if (usesEventbusForSelectionCallbacks()) {
            EventBus.getDefault().register(this)
        }
        // Built with the activity context, so the network state at creation time becomes its
        // starting value; it is only registered in onResume, and only for refreshable fragments.
        networkChangeReceiver = NetworkBroadCastReceiver(activity)
    }

    fun lockNavigation() {
        navigationLocked = true
    }

    fun unlockNavigation() {
        navigationLocked = false
    }

    fun showActivity(activity: Class<*>) {
        startActivity(Intent(this.activity, activity))
    }

    /**
     * Shows the fragment via the navigator of the [MainActivity].
     * @see MainActivityNavigator
     */
    fun showFragment(fragment: Fragment) {
        // Local copy so the smart cast to MainActivity holds; without that host the call only logs
        // an error and shows nothing.
        val activity = activity
        if (activity is MainActivity) {
            activity.navigator.showFragment(fragment)
        } else {
            Timber.e("Using BaseFragment navigation without MainActivity")
        }
    }

    /**
     * Shows the fragment via the navigator of the [MainActivity].
     * @see MainActivityNavigator
     */
    fun showFragment(fragment: BaseFragment, animate: Boolean) {
        val activity = activity
        if (activity is MainActivity) {
            activity.navigator.showFragment(fragment, animate)
        } else {
            Timber.e("Using BaseFragment navigation without MainActivity")
        }
    }

    fun refreshTitleBarAndTabBarManually() {
        val mainActivity = activity as? MainActivity
        mainActivity?.refreshTitleBarAndTabBarManually(this@BaseFragment)
    }

    /**
     * Swipe refresh is wired here because the fragment's view already exists at this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isRefreshable) {
            UiTools.initSwipeRefreshLayout(this, view)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshTitleBarAndTabBarManually()
        EventManager.postTimeoutReset()
        val activity = activity
        if (activity != null) {
            // The returned Unregistrar is kept so onPause can detach the listener; visibility
            // changes while the fragment is not active are dropped by the isUiActive check.
            unregistrar = KeyboardVisibilityEvent.registerEventListener(activity, object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    if (isUiActive()) { // only notify if in front
                        onKeyboardVisibilityChanged(isOpen)
                    }
                }
            })

            // allow us to refresh when network connection comes back
            if (isRefreshable) {
                // This registration pairs with the unregister in onPause under the same
                // isRefreshable condition.
                val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                activity.registerReceiver(networkChangeReceiver, filter)
            }

            // Outside debug mode FLAG_SECURE keeps the window out of screenshots and the recents
            // preview; any failure is only printed, so resume continues.
            try {
                if (Preferences.isDebugModeActive()) {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (this.refreshRequired) {
            startRefresh()
        }
    }

    /**
     * Starts the refresh animation on the given view, or on the fragment's view if none is given.
     */
    open fun startRefresh(refreshableView: View? = null) {
        if (!isRefreshable) {
            Log.d(LOG_TAG, "Fragment is not refreshable. Set isRefreshable Flag by overriding function.")
            return
        }

        UiTools.startRefresh(this, refreshableView ?: view)
    }

    /**
     * Stops the refresh animation on the given view, or on the fragment's view if none is given.
     */
    open fun endRefresh(refreshableView: View? = null) {
        UiTools.endRefresh(refreshableView ?: view)
    }

    /**
     * Sets if refresh is required when moving to the fragment
     */
    protected fun setRefreshRequired(refreshRequired: Boolean) {
        this.refreshRequired = refreshRequired
    }

    /**
     * Throws unless a refreshable subclass overrides it.
     */
    open fun onRefreshStart() {
        throw IllegalStateException("Implement this method on refreshable Fragments")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Example: with no key visual and the title bar shown, the padding is the status bar
        // height plus the title bar height, each truncated to whole pixels, e.g. 24 + 56 = 80 px;
        // with the title bar hidden the padding is 0 even though the status bar height was added.
        var topPadding = 0

        if (!hasKeyVisual()) {
            topPadding += resources.getDimension(R.dimen.transparent_status_bar_height).toInt()
            if (isTitleBarVisible) {
                topPadding += resources.getDimension(R.dimen.title_bar_height).toInt()
            }
        }

        // only apply if we have an title bar, otherwise apply normally
        view.setPadding(0, if (isTitleBarVisible) topPadding else 0, 0, 0)

        if (keyVisualDrawableOverride != NO_KEYVISUAL_OVERRIDE) {
            val keyVisualView = view.findViewById<ImageView>(R.id.headerKeyvisual)
            keyVisualView?.setImageResource(keyVisualDrawableOverride)
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaches the keyboard listener attached in onResume.
        if (unregistrar != null) {
            unregistrar!!.unregister()
        }
        if (isRefreshable) {
            val activity = activity
            if (activity != null) {
                activity.unregisterReceiver(networkChangeReceiver)
            }
        }
    }

    /**
     * Stores the constant's name under the enum's class name and creates the arguments bundle when
     * absent; each enum type holds one value, so a later put replaces it. Returns this for
     * chaining.
     */
    fun putParameterEnum(enumParam: Enum<*>): BaseFragment {
        var argument = this.arguments
        if (argument == null) {
            argument = Bundle()
        }
        argument.putString(enumParam.javaClass.name, enumParam.name)
        this.arguments = argument
        return this
    }

    /**
     * Looks up by the requested class name. Missing arguments or a missing key give null, and a
     * stored name that matches no constant makes Enum.valueOf throw IllegalArgumentException.
     */
    fun <T : Enum<T>> getParameterEnum(enumModel: Class<T>): T? {
        if (this.arguments != null) {
            val enumName = this.arguments!!.getString(enumModel.name)
            return if (enumName != null) {
                java.lang.Enum.valueOf(enumModel, enumName)
            } else {
                null
            }
        }

        return null
    }

    /**
     * Keyed by the object's runtime class name, so getParameter must ask for that exact class; a
     * null model is skipped and the arguments stay unchanged.
     */
    fun putParameter(model: Parcelable?): BaseFragment {
        if (model != null) {
            var arguments = this.arguments
            if (arguments == null) {
                arguments = Bundle()
            }
            arguments.putParcelable(model.javaClass.name, model)
            this.arguments = arguments
        }
        return this
    }

    fun <T : Parcelable> getParameter(model: Class<T>): T? {
        return arguments?.getParcelable(model.name)
    }

    /**
     * The key is the first element's class name, so the list must not be empty; the elements are
     * copied into an ArrayList because putParcelableArrayList takes that type.
     */
    fun putParameterList(model: List<Parcelable>): BaseFragment {
        var arguments = this.arguments
        if (arguments == null) {
            arguments = Bundle()
        }
        val modelList = ArrayList<Parcelable>(model.size)
        modelList.addAll(model)
        arguments.putParcelableArrayList(model[0].javaClass.name, modelList)
        this.arguments = arguments
        return this
    }

    /**
     * Returns an empty list when there are no arguments or no entry under the class name.
     */
    fun <T : Parcelable> getParameterList(model: Class<T>): List<T> {
        val modelList = arguments?.getParcelableArrayList<T>(model.name)
        return modelList ?: ArrayList()
    }

    protected open fun onKeyboardVisibilityChanged(isOpen: Boolean) {
        Log.d(LOG_TAG, "Stub")
    }

    /**
     * @return True if the back press will be consumed by this fragment because its navigation is locked, otherwise false.
     */
    open fun onBackPressed(): Boolean {
        // The fragment will handle the back navigation if it has this fragment lock set.
        return this.navigationLocked
    }

    open fun onRightActionClick() {
        Log.d(BaseFragment::class.java.name, "Stub")
    }

    open fun onLeftActionClick() {
        Log.d(BaseFragment::class.java.name, "Stub")
    }

    /**
     * Forwards the results to EasyPermissions, which reports them back through
     * onPermissionsGranted or onPermissionsDenied on this fragment.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        PermissionHelper.warnIfPermissionPermanentlyDenied(this, requestCode, perms)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // do nothing here
    }

    /**
     * Starts a refresh only when the state changes to connected: false to true refreshes, while
     * true to true and true to false only update the stored state.
     */
    inner class NetworkBroadCastReceiver(context: Context?) : BroadcastReceiver() {
        private var hasNetworkCurrently: Boolean = NetworkCore.isNetworkAvailable(context)

        override fun onReceive(context: Context, intent: Intent) {
            val hasNetwork = NetworkCore.isNetworkAvailable(context)
            if (hasNetwork != hasNetworkCurrently && isRefreshable && hasNetwork) {
                startRefresh()
            }
            hasNetworkCurrently = hasNetwork
        }
    }
}
