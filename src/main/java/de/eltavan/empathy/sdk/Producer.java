/*
 * Supplies a value each time get is called.
 */
package de.eltavan.empathy.sdk;

interface Producer<T> {
    T get();
}
