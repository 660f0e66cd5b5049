/*
 * A one-method callback interface; implementers receive onReturnFromRedesignInfo.
 */
package de.fendevia.serviceapp.modules.redesignInfo

interface RedesignInfoCallback {
    fun onReturnFromRedesignInfo()
}
