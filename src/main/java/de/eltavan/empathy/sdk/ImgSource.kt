/*
 * Holds a single image source, which is a resource id, a Drawable or a Bitmap, and turns it into a
 * Drawable on demand. Each public setter clears the other two fields. asDrawable prefers the
 * drawable and needs the getResources supplier for an id or a bitmap. hasDrawable checks the same
 * conditions, so it predicts whether asDrawable returns non-null.
 */
package de.eltavan.empathy.sdk

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

data class ImgSource private constructor(
    private var _id: Int? = null,
    private var _drawable: Drawable? = null,
    private var _bitmap: Bitmap? = null,
    var getResources: (() -> Resources)? = null
) {
    constructor() : this(null, null, null, null)

    /**
     * Any assignment, even null, clears the other two fields. For example, after drawable = d,
     * setting id = 5 leaves drawable null.
     */
    var id: Int?
        get() = _id
        set(value) {
            _id = value
            _drawable = null
            _bitmap = null
        }

    var drawable: Drawable?
        get() = _drawable
        set(value) {
            _id = null
            _drawable = value
            _bitmap = null
        }

    var bitmap: Bitmap?
        get() = _bitmap
        set(value) {
            _id = null
            _drawable = null
            _bitmap = value
        }

    fun asDrawable(): Drawable? {
        drawable?.let { return it }
        // Without Resources an id or bitmap cannot become a Drawable, so the result is null even
        // when one is set.
        val getResources = getResources ?: return null
        id?.let { return getResources().getDrawable(it) }
        bitmap?.let { return BitmapDrawable(getResources(), it) }
        return null
    }

    fun hasDrawable(): Boolean {
        return drawable != null || (getResources != null && (_id != null || _bitmap != null))
    }

    /**
     * Copies the id first, then the bitmap, then the drawable, and clears everything when the
     * source holds none. getResources is always replaced, even by null.
     */
    fun from(src: ImgSource) {
        if (src.id != null) id = src.id
        else if (src.bitmap != null) bitmap = src.bitmap
        else if (src.drawable != null) drawable = src._drawable
        else {
            id = null
            drawable = null
            bitmap = null
        }
        getResources = src.getResources
    }

    /**
     * Copies all three fields as they stand and shares the same getResources lambda.
     */
    fun makeCopy(): ImgSource = ImgSource(_id, _drawable, _bitmap, getResources)
}
