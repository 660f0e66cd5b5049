/*
 * Connects a DynamicTabBarView to a Navigator. Binding a view registers the presenter as a tab
 * observer, and unbinding clears the view and deregisters it. Tab-change and visibility callbacks
 * from the navigator are forwarded to the bound view, and are dropped while no view is bound.
 * Every other Navigator method delegates straight to the wrapped navigator, so the presenter can
 * be passed wherever a Navigator is expected.
 */
package de.fendevia.serviceapp.navigation

import android.os.Bundle
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.mvp.BaseContract
import de.fendevia.serviceapp.navigation.interfaces.DynamicTabBarView
import de.fendevia.serviceapp.navigation.interfaces.Navigator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class DynamicTabBarPresenter(
    private val navigator: Navigator,
    override var coroutineContext: CoroutineContext,
    override var viewCoroutineContext: CoroutineContext
): BaseContract.Presenter<DynamicTabBarView>, CoroutineScope, Navigator, Navigator.TabObserver {

    override var view: DynamicTabBarView? = null

    /**
     * callback called when this presenter gets bound to a view
     */
    override fun bindView(view: DynamicTabBarView) {
        // The view is set before registering, so any callback arriving after registration finds it
        // bound.
        super.bindView(view)

        navigator.registerForTabChanges(this)
    }

    /**
     * callback executed when this presenter gets unbound from a view
     */
    override fun unbindView() {
        super.unbindView()

        navigator.unRegisterFromTabChanges(this)
    }

    override fun onActiveTabChanged(idNewActiveTab: String) {
        // With no bound view, such as after unbindView, the new tab id is dropped.
        view?.updateSelectedTab(idNewActiveTab)
    }

    override fun onTabBarVisibilityChanged(isTabBarVisible: Boolean) {
        view?.setTabBarVisible(isTabBarVisible)
    }


    override fun clearNavigationSensitiveCaches() {
        navigator.clearNavigationSensitiveCaches()
    }

    override fun getActiveTabId(): String {
        return navigator.getActiveTabId()
    }

    override fun hideKeyboard() {
        navigator.hideKeyboard()
    }

    override fun isTabBarVisible(): Boolean {
        return navigator.isTabBarVisible()
    }

    override fun isTabNavigationAllowed(): Boolean {
        return navigator.isTabNavigationAllowed()
    }

    override fun navigateTo(target: Navigator.NavigationTarget, parameter: String?, loadingIndicator: Progressable?, optionalParams: Bundle?, ) {
        navigator.navigateTo(target, parameter, loadingIndicator, optionalParams)
    }

    override fun navigateToStartScreen() {
        navigator.navigateToStartScreen()
    }

    /**
     * Registers the given observer with the navigator, not this presenter.
     */
    override fun registerForTabChanges(observer: Navigator.TabObserver) {
        navigator.registerForTabChanges(observer)
    }

    override fun unRegisterFromTabChanges(observer: Navigator.TabObserver) {
        navigator.unRegisterFromTabChanges(observer)
    }


}
