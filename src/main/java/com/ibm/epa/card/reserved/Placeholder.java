/*
 * Declares an empty final class with no fields or methods.
 */
package com.ibm.epa.card.reserved;

public final class Placeholder {
}
