package de.eltavan.empathy.sdk;

// 2 input parameters; no return value
interface BiConsumer<TIn1, TIn2> {
	void accept(TIn1 in1, TIn2 in2);
}
