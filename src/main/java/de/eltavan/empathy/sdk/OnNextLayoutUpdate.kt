/*
 * Names two outcomes, Finished and Repeat, for the next layout update.
 */
package de.eltavan.empathy.sdk

enum class OnNextLayoutUpdate {
    Finished,
    Repeat
}
