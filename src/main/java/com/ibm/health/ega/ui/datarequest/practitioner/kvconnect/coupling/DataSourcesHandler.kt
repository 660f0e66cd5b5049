/*
 * Receives the loaded options, hides the loading indicator, then either jumps straight to a single
 * option or shows all options as a list.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

internal class DataSourcesHandler(private val view: KVConnectCouplingView) : Function1<Array<OptionPresentation>, Unit> {
    override fun invoke(dataSources: Array<OptionPresentation>) {
        showOptions(dataSources)
    }

    private fun showOptions(dataSources: Array<OptionPresentation>) {
        view.hideLoading()

        when (dataSources.size) {
            // Exactly one option navigates with shouldPopBackstack true; an empty array falls to
            // displayList and shows an empty list.
            1 -> view.navigateToNext(dataSources.first().type, true)
            else -> view.displayList(dataSources.toList())
        }
    }
}
