package de.eltavan.empathy.sdk;

// 2 input parameters; 1 out parameter
interface BiFunction<T1In, T2In, TOut> {
	TOut accept(T1In in1, T2In in2);
}
