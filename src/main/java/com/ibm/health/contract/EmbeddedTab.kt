package com.ibm.health.contract

import androidx.fragment.app.Fragment

import com.ibm.health.contract.tabs.FeatureTab

/**
 * The EmbeddedTab interface specifies all calls that will be triggered on any tab.
 */
interface EmbeddedTab {
    /**
     * @return Instantiated representation of the tab (typically a fragment)
     */
    val fragment: Fragment

    /**
     * Called immediately after instantiation to supply the concrete identifier.
     */
    fun onInstantiate(featureTab: FeatureTab) { }

    /**
     * Allows to prematurely inflate menu items for the target tab even if it is not active.
     */
    fun onInflateMenuItems() {}

    /**
     * Receives the state changes of the tab between [State.ENTER] and [State.EXIT].
     */
    fun onStateChange(state: State) {}

    /**
     * Refreshes the tab.
     */
    fun doRefresh()

    /**
     * Triggers a scroll to the top on the embedded views.
     */
    fun scrollToTop(){}

    /**
     * Retrieving or casting the base activity via the fragment
     */
    fun EmbeddedTab.healthActivity() : HealthEngineActivity? =
        (fragment.activity as? HealthEngineActivity)

    /**
     * The state of the tab
     */
    enum class State {
        /**
         * The tab is entered
         */
        ENTER,

        /**
         * The tab is exited
         */
        EXIT
    }
}
