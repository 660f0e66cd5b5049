/*
 * One-method functional interface that maps an input to an output.
 */
package de.eltavan.empathy.sdk;

interface Function<TIn,TOut> {
    TOut apply(TIn arg);
}
