// Stand-in for com.ibm.ppsdk.core.Point (native image SDK, not served): a point in pixel coordinates.
package com.ibm.ppsdk.core

class Point(@JvmField var x: Double, @JvmField var y: Double)
