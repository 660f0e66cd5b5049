/*
 * Defines a view/presenter pairing where the presenter holds a nullable view reference, set by
 * bindView and cleared by unbindView.
 */
package de.fendevia.serviceapp.mvp

import kotlin.coroutines.CoroutineContext

interface BaseContract {
    interface View

    interface Presenter<T : View> {
        var view: T?
        val coroutineContext: CoroutineContext
        val viewCoroutineContext: CoroutineContext

        fun bindView(view: T) {
            this.view = view
        }

        fun unbindView() {
            view = null
        }
    }
}
