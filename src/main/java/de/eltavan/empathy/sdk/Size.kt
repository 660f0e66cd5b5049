/*
 * Mutable width and height pair; being a data class gives it value equality and copy.
 */
package de.eltavan.empathy.sdk

data class Size(var width: Int, var height: Int)
