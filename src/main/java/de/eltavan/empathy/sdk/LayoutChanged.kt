/*
 * Lists the four states that LayoutChangeParams.toLayoutChanged can return.
 */
package de.eltavan.empathy.sdk

enum class LayoutChanged {
    Offline, Video, VideoIdent, Media
}
