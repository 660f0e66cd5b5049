/*
 * Function object whose invoke calls the wrapped lambda directly every time.
 */
package de.fendevia.serviceapp

internal class MainThreadOnceAction(private val method: () -> Unit) : () -> Unit {
    override fun invoke() {
        method.invoke()
    }
}
