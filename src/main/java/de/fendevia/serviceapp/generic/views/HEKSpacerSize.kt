/*
 * Maps named spacing steps to pixel sizes. Each step doubles the dp value of the one before, from
 * 4 dp up to 64 dp, converted with UiTools and rounded to the nearest pixel.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context

import de.fendevia.serviceapp.tools.UiTools

import kotlin.math.roundToInt

enum class HEKSpacerSize(val id: Int) {
    XSMALL(0),
    SMALL(1),
    MEDIUM(2),
    BIG(3),
    LARGE(4),
    MATCH_PARENT(5);


    fun getSizeInPx(context: Context): Int {
        return when (this) {
            XSMALL -> UiTools.convertDpToPixel(4f, context).roundToInt()
            SMALL -> UiTools.convertDpToPixel(8f, context).roundToInt()
            MEDIUM -> UiTools.convertDpToPixel(16f, context).roundToInt()
            BIG -> UiTools.convertDpToPixel(32f, context).roundToInt()
            LARGE -> UiTools.convertDpToPixel(64f, context).roundToInt()
            // MATCH_PARENT has no fixed size and yields 0.
            MATCH_PARENT -> 0
        }
    }
}
