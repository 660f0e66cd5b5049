/*
 * Reports whether any of the given inputs differs from its stored value.
 */
package de.fendevia.serviceapp.generic.views

class HEKTextInputCollection(vararg val views: HEKTextInput) {
    fun hasChanged(): Boolean {
        return views.any { view -> view.hasChanged() }
    }
}
