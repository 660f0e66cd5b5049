/*
 * Declares an empty public class with no fields or methods.
 */
package com.ibm.ega.android.communication.models.items;

public class Quantity_$$ExternalSynthetic0 {
  /* synthetic class */
}
