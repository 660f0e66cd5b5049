/*
 * Builds a card-shaped button from one of three layouts, picked from cardSize before inflation,
 * and fills its title, text, link text, badge and icon from XML attributes or setters. Every
 * child-view getter looks its view up by an id that also depends on cardSize, so cardSize must
 * stay what it was when init inflated the layout. Text setters hide a child whenever its text is
 * null or empty, and the icon hides for resource id 0. startProgress and stopProgress swap the
 * icon and a progress bar with 300 ms animations and keep a flag that isProgressShowing reports.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import de.fendevia.serviceapp.R

class HEKCardButton : ConstraintLayout, Progressable {

	/**
	 * Read only by init and the view getters; the attribute constructors keep BIG unless the size
	 * attribute overrides it.
	 */
	var cardSize: CardButtonSize = CardButtonSize.BIG

	/**
	 * value is the integer used in XML; CARD has no layout of its own and falls into the big
	 * layout, as BIG does.
	 */
	enum class CardButtonSize(val value: Int) {
		CARD(4),
		BIG(3),
		MEDIUM(2),
		SMALL(1)
	}

	companion object {
		/**
		 * Reverse lookup from value to enum: for example, 2 gives MEDIUM, and an unknown int gives
		 * null.
		 */
		private val map = CardButtonSize.values().associateBy(CardButtonSize::value)
		private fun cardSizeFromInt(type: Int) = map[type]
	}

	/**
	 * Public to read, settable only inside the module; it changes as soon as an animation starts,
	 * not when it ends.
	 */
	var isProgressShowingInternal = false
		internal set

	/**
	 * cardSize is set before init so the matching layout is inflated; init(null) reads no layout
	 * attributes, so the fallbacks in init apply.
	 */
	constructor(context: Context, cardSize: CardButtonSize) : super(context) {
		this.cardSize = cardSize
		init(null)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		init(attrs)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		init(attrs)
	}

	private fun init(attrs: AttributeSet?) {
		val ctx = context
		// get attributes
		val attributes = ctx.theme.obtainStyledAttributes(attrs, R.styleable.HEKCardButton, 0, 0)

		if (attrs != null) {
			// Index 3 holds the size; a value outside 1..4, such as 7, maps to null and falls back
			// to BIG.
			val passedCardSize = attributes.getInt(3, CardButtonSize.BIG.value);
			this.cardSize = cardSizeFromInt(passedCardSize) ?: CardButtonSize.BIG
		}
		// Must come after cardSize is settled, since layoutId and every child getter branch on it.
		inflate(ctx, layoutId, this)

		// set translations
		setText(attributes.getString(6))
		setLinkText(attributes.getString(5))
		setTitle(attributes.getString(7))

		// set attributes
		val badgeContent = attributes.getString(2)
		// A literal string in attribute 2 wins; otherwise its resource id is resolved, with
		// R.string.empty as fallback, and the badge shows or hides by the result.
		setBadgeText(
			badgeContent
				?: ctx.getString(
					attributes.getResourceId(
						2,
						R.string.empty
					)
				)
		)
		setIconResId(attributes.getResourceId(4, 0))

		// Index 1 is the badge text color: a string value goes to the badge's String overload,
		// otherwise a color resource is resolved with white as fallback.
		var colorStr = attributes.getString(1)
		if (colorStr != null) {
			badgeTextView.setTextColor(colorStr)
		} else {
			badgeTextView.setTextColor(
				ctx.getColor(
					attributes.getResourceId(
						1,
						R.color.white
					)
				)
			)
		}
		// Index 0 is the badge background, handled the same way with hek_blue_normal as fallback.
		colorStr = attributes.getString(0)
		if (colorStr != null) {
			badgeTextView.setBackgroundColor(colorStr)
		} else {
			badgeTextView.setBackgroundColor(
				ctx.getColor(
					attributes.getResourceId(
						0,
						R.color.hek_blue_normal
					)
				)
			)
		}
		// Recycled last; the TypedArray must not be read after this.
		attributes.recycle()
	}

	private val layoutId: Int
		get() {
			// CARD and BIG both land in the else branch.
			return when (cardSize) {
				CardButtonSize.SMALL -> R.layout.hek_card_button_small;
				CardButtonSize.MEDIUM -> R.layout.hek_card_button_medium;
				else -> R.layout.hek_card_button_big;
			}
		}

	/**
	 * Looked up on every access rather than cached, so the id must exist in the layout inflated
	 * for the current cardSize.
	 */
	val badgeTextView: HEKBadgeView
		get() = when (cardSize) {
			CardButtonSize.SMALL -> this.findViewById(R.id.badge_small);
			CardButtonSize.MEDIUM -> this.findViewById(R.id.badge_medium);
			else -> this.findViewById(R.id.badge_big);
		}

	val textTextView: HEKTextView
		get() = when (cardSize) {
			CardButtonSize.SMALL -> this.findViewById(R.id.text_small);
			CardButtonSize.MEDIUM -> this.findViewById(R.id.text_medium);
			else -> this.findViewById(R.id.text_big);
		}

	val linkTextView: HEKTextView
		get() = when (cardSize) {
			CardButtonSize.SMALL -> this.findViewById(R.id.linkText_small);
			CardButtonSize.MEDIUM -> this.findViewById(R.id.linkText_medium);
			else -> this.findViewById(R.id.linkText_big);
		}

	val titleTextView: HEKTextView
		get() = when (cardSize) {
			CardButtonSize.SMALL -> this.findViewById(R.id.title_small);
			CardButtonSize.MEDIUM -> this.findViewById(R.id.title_medium);
			else -> this.findViewById(R.id.title_big);
		}

	/**
	 * Nullable, and used with safe calls, so a layout without this icon id yields null instead of
	 * breaking the icon setters.
	 */
	val iconView: ImageView?
		get() = when (cardSize) {
			CardButtonSize.SMALL -> this.findViewById(R.id.icon_small);
			CardButtonSize.MEDIUM -> this.findViewById(R.id.icon_medium);
			else -> this.findViewById(R.id.icon_big);
		}

	private val progressView: ProgressBar
		get() = when (cardSize) {
			CardButtonSize.SMALL -> this.findViewById(R.id.progress_small);
			CardButtonSize.MEDIUM -> this.findViewById(R.id.progress_medium);
			else -> this.findViewById(R.id.progress_big);
		}

	// whenever the badge text changes, it should show or hide depending on what the text was set to
	fun setBadgeText(newText: String?) {
		badgeTextView.setOrHideText(newText)
	}

	fun setText(newText: String?) {
		textTextView.setOrHideText(newText)
	}

	fun setLinkText(newText: String?) {
		linkTextView.setOrHideText(newText)
	}

	fun setTitle(newText: String?) {
		titleTextView.setOrHideText(newText)
	}

	/**
	 * Sets the text and shows the view if the text is not null or empty, hides it if it is.
	 */
	private fun HEKTextView.setOrHideText(text: String?) {
		// show or hide depending on text content
		this.isVisible = !text.isNullOrEmpty()
		// setHtmlText runs in every case, also for null, after visibility has been decided.
		this.setHtmlText(text)
	}

	// whenever the icon resID changes, it should show or hide depending on what the resId was set to
	fun setIconResId(resId: Int) {
		// 0 means no icon: the view is collapsed with GONE and keeps whatever image it had.
		if (resId == 0) {
			iconView?.visibility = View.GONE
		} else {
			iconView?.visibility = View.VISIBLE
			iconView?.setImageResource(resId)
		}
	}

	/**
	 * The flag is set before the 300 ms animations run, so isProgressShowing is true at once; the
	 * progress bar lands in while the icon zooms out at the same time.
	 */
	override fun startProgress() {
		// mark progress as showing
		isProgressShowingInternal = true

		// animate showing
		YoYo.with(Techniques.Landing)
			.duration(300)
			.interpolate(DecelerateInterpolator())
			.playOn(progressView)

		// animate hiding
		YoYo.with(Techniques.ZoomOut)
			.duration(300)
			.interpolate(DecelerateInterpolator())
			.playOn(iconView)
	}

	/**
	 * Mirror of startProgress: the icon zooms back in while the progress bar takes off, and the
	 * flag clears immediately.
	 */
	override fun stopProgress() {
		isProgressShowingInternal = false

		// animate showing
		YoYo.with(Techniques.ZoomIn)
			.duration(300)
			.interpolate(DecelerateInterpolator())
			.playOn(iconView)

		// animate hiding
		YoYo.with(Techniques.TakingOff)
			.duration(300)
			.interpolate(DecelerateInterpolator())
			.playOn(progressView)
	}

	override fun isProgressShowing(): Boolean {
		return isProgressShowingInternal;
	}
}
