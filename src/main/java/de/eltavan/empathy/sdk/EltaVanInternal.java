/*
 * Marker annotation with no members and no retention or target settings.
 */
package de.eltavan.empathy.sdk;

public @interface EltaVanInternal {
}
