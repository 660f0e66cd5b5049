/*
 * Callback that takes one value and returns nothing.
 */
package de.eltavan.empathy.sdk;

public interface Consumer<T> {
	void accept(T value);
}
