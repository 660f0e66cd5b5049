// Stand-in for com.ibm.ppsdk.core.MatOfInt (native image SDK, not served): a sequence of ints.
package com.ibm.ppsdk.core

class MatOfInt(vararg values: Int) {
    private val values: IntArray = values.copyOf()

    fun toArray(): IntArray = values.copyOf()
}
