/*
 * Declares an empty final class with no members or behavior.
 */
package com.ibm.epa.placeholder;

public final class ReservedMarker {}
