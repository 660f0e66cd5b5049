/*
 * Turns a tapped option into navigation to its type, leaving shouldPopBackstack at its default of
 * false.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

internal class ItemClickHandler(private val view: KVConnectCouplingView) : Function1<OptionPresentation, Unit> {

    override fun invoke(presentation: OptionPresentation) {
        navigateToOption(presentation)
    }

    private fun navigateToOption(
        presentation: OptionPresentation
    ) {
        view.navigateToNext(presentation.type)
    }
}
