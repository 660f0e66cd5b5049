/*
 * A two-value yes/no choice for whether the layout is updated.
 */
package de.eltavan.empathy.sdk;

public enum UpdateLayout
{
    No,
    Yes
}
