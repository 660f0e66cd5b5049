/*
 * View contract that shows or hides the tab bar and highlights one tab by its string id.
 */
package de.fendevia.serviceapp.navigation.interfaces

import de.fendevia.serviceapp.mvp.BaseContract

interface DynamicTabBarView : BaseContract.View {
    fun setTabBarVisible(isVisible : Boolean)
    fun updateSelectedTab(newSelectedTabId: String)
}
