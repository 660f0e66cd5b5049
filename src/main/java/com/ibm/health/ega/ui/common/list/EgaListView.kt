package com.ibm.health.ega.ui.common.list

import io.reactivex.Observable

/**
 * A list of [EgaListItemPresentation]s with single or multiple selection (see [EgaListFragment]).
 */
interface EgaListView<T : EgaListItemPresentation> {
    fun clearSelection()
    fun displayList(list: List<T>)
    fun getSelections(): List<T>
    fun hasMultipleSelection(): Boolean
    fun showLoading()
    fun hideLoading()
    fun observeItemClicks(): Observable<T>
}
