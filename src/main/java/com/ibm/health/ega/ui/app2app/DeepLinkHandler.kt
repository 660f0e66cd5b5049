/*
 * Holds the single pending deep-link request that the activity and presenters share.
 */
package com.ibm.health.ega.ui.app2app

object DeepLinkHandler {

    var request: DeeplinkRequest? = null

    fun setData(data: DeeplinkRequest?) {
        this.request = data
    }

    fun resetData() {
        this.request = null
    }
}
