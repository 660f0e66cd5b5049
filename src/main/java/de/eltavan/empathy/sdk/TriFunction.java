/*
 * Function of three arguments returning one value through accept.
 */
package de.eltavan.empathy.sdk;

interface TriFunction<T1In, T2In, T3In, TOut> {
    TOut accept(T1In in1, T2In in2, T3In in3);
}
