package com.ibm.ega.medicationplanxml.legacy.models

/**
 * A part of a medication plan that a [Visitor] can walk and that can copy itself.
 */
interface Element<T> {
  fun accept(visitor: Visitor)

  fun copy(): T
}
