/*
 * Combines values into one hash; order matters and nulls count as zero.
 */
package com.ibm.epa.client.model

fun hashCodeOf(vararg vals: Any?): Int {
    var result = 0
    vals.forEach {
        result = result + (it?.hashCode() ?: 0)
        // Multiplying after each add gives hashCodeOf(1, null) = (0+1)*31 = 31, then (31+0)*31 =
        // 961. No arguments return 0, and Int overflow wraps around.
        result *= 31
    }
    return result
}
