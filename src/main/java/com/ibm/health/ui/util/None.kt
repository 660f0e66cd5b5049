/*
 * Empty Option whose value is an unchecked null cast to T.
 */
package com.ibm.health.ui.util

class None<T> : Option<T>() {
    override val value
        get() = null as T
}
