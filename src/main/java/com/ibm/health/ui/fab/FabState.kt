/*
 * Lists the looks that EgaFloatingActionButton.applyState can take; all are singletons except Text
 * and TextDisabled, which carry the label they show.
 */
package com.ibm.health.ui.fab

sealed class FabState {
    object Cancel : FabState()
    object Next : FabState()
    object Loading : FabState()
    object Hidden : FabState()
    object Add : FabState()
    object PhotoCapture : FabState()
    class Text(val textToDisplay: String) : FabState()
    class TextDisabled(val textToDisplay: String) : FabState()
    object ButtonDisabled : FabState()
    object DownArrow : FabState()
}
