/*
 * Conditional versions of also and apply, plus a with that returns its block's result.
 */
@file:JvmName("ExtensionsKt")

package de.eltavan.empathy.sdk

inline fun <T> T.alsoIf(condition: Boolean, block: (T) -> Unit) = if (condition) also(block) else this

fun <T> T.applyIf(condition: Boolean, block: T.() -> Unit) = if (condition) apply(block) else this

fun <T> T.with(func: T.() -> T) = func.invoke(this)
