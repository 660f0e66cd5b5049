/*
 * Placement options for video during media sharing, each carrying an integer code, with Hidden as
 * 0.
 */
package de.eltavan.empathy.sdk

enum class ShowVideoInMediaSharing(val intValue: Int) {
    Auto(1),
    Left(2),
    Top(3),
    Hidden(0)
}
