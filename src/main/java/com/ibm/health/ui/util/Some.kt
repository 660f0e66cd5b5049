/*
 * Option variant that holds a present value, so hasValue is true.
 */
package com.ibm.health.ui.util

class Some<T>(override val value: T) : Option<T>()
