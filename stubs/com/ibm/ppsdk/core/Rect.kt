// Stand-in for com.ibm.ppsdk.core.Rect (native image SDK, not served): a rectangle in pixel coordinates.
package com.ibm.ppsdk.core

class Rect(@JvmField var x: Int, @JvmField var y: Int, @JvmField var width: Int, @JvmField var height: Int)
