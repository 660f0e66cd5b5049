/*
 * Displays one adviser feed entry in a big or regular layout, chosen at construction from a Size
 * argument or the view's styled attribute. init inflates the matching layout into this view, and
 * the private getters then look up child views by ids that depend on itemSize. setItemData fills
 * date, title, optional subtitle and image, then builds the accessibility description from the
 * texts just set.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.squareup.picasso.Picasso

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.model.AdviserFeedItem

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class HEKAdviserItem: ConstraintLayout {

    enum class Size(val value: Int) {
        BIG(2),
        REGULAR(1)
    }

    companion object {
        /**
         * Maps attribute integers back to sizes: 2 yields BIG, while an unknown value such as 5
         * yields null, which init replaces with REGULAR.
         */
        private val map = Size.values().associateBy(Size::value)
        private fun itemSizeFromInt(type: Int) = map[type]
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * itemSize is set before init so the given size picks the layout; attrs is null, so no
     * attribute can override it.
     */
    constructor(context: Context, size: Size): super(context) {
        itemSize = size
        init(null)
    }

    var itemSize: Size = Size.REGULAR

    fun init(attrs: AttributeSet?) {
        val array: TypedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.HEKAdviserItem, 0, 0
        )
        // Only views built from XML read the size, taken from index 0 of the HEKAdviserItem
        // styleable.
        if (attrs != null) {
            itemSize = itemSizeFromInt(array.getInt(0, Size.REGULAR.value)) ?: Size.REGULAR
        }
        array.recycle()
        val id = when (itemSize) {
            Size.BIG -> R.layout.hek_adviser_feed_item_big
            Size.REGULAR -> R.layout.hek_adviser_feed_item_regular
        }
        // The layout is inflated once, and the getters below assume itemSize still matches it.
        View.inflate(context, id, this)
    }

    private fun getDate(): HEKTextView {
        return when (itemSize) {
            Size.BIG -> findViewById(R.id.adviserItemBigDate)
            Size.REGULAR -> findViewById(R.id.adviserItemRegularDate)
        }
    }
    private fun getTitle(): HEKTextView {
        return when (itemSize) {
            Size.BIG -> findViewById(R.id.adviserItemBigTitle)
            Size.REGULAR -> findViewById(R.id.adviserItemRegularTitle)
        }
    }
    private fun getSubtitle(): HEKTextView? {
        return when (itemSize) {
            // The big layout variant has no subtitle lookup here, so setSubtitle skips it.
            Size.BIG -> null
            Size.REGULAR -> findViewById(R.id.adviserItemRegularSubtitle)
        }
    }
    private fun getImageView(): ImageView {
        return when (itemSize) {
            Size.BIG -> findViewById(R.id.adviserItemBigImage)
            Size.REGULAR -> findViewById(R.id.adviserItemRegularImage)
        }
    }

    private fun setDate(text: String?) {
        getDate().setText(text)
    }

    private fun setTitle(text: String?) {
        getTitle().setText(text)
    }

    private fun setSubtitle(text: String?) {
        getSubtitle()?.setText(text)
    }

    private fun setImage(imageUrl: String?) {
        val creator = Picasso.get()
            .load(imageUrl)
            .fit()
            .centerCrop()
        // Only the regular layout gets rounded corners, with the radius dimension truncated to
        // whole pixels and zero margin.
        if (itemSize == Size.REGULAR) {
            creator.transform(RoundedCornersTransformation(resources.getDimension(R.dimen.card_edge_radius).toInt(), 0))
        }
        creator.into(getImageView())
    }

    private fun setDescriptionText() {
        // Reads back the date and title views, so it must run after setDate and setTitle, as in
        // setItemData.
        contentDescription = context.getString(R.string.adviser_feed_item_description, getDate().text, getTitle().text)
    }

    fun setItemData(item: AdviserFeedItem) {
        setDate(item.dateCreated)
        setTitle(item.title)
        setSubtitle(item.subtitle)
        setImage(item.imageUrl)
        setDescriptionText()
    }

}
