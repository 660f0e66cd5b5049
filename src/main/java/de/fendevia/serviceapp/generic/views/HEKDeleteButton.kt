/*
 * Inflates a delete button with a text and a progress bar, and swaps the text while a delete runs.
 * The text resource from attribute 0 is kept in buttonTextResId, so stopProgress can restore it
 * after startProgress replaced it with a message. No progress flag is kept.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import de.fendevia.serviceapp.R

class HEKDeleteButton : RelativeLayout {
	/**
	 * Stays 0 until init reads the attribute; stopProgress applies it again.
	 */
	private var buttonTextResId: Int = 0

	constructor(context: Context) : super(context) {
		init(null)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		init(attrs)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		init(attrs)
	}

	private fun init(attrs: AttributeSet?) {
		val context = context
        inflate(context, R.layout.generic_delete_button, this)
		this.elevation = this.resources.getDimension(R.dimen.card_elevation_old_ui_elements)
		this.setBackgroundResource(R.drawable.navigation_item_touch_background)
		val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.HEKDeleteButton, 0, 0)
		// A failure while setting the text is only logged, so inflation carries on without it.
		try {
			buttonTextResId = typedArray.getResourceId(
				0, 0
			)
			this.findViewById<HEKTextView>(R.id.deleteText).setText(buttonTextResId)
		} catch (ex: Exception) {
			ex.printStackTrace()
		}

		typedArray.recycle()
	}

	/**
	 * With null the current text stays; the progress bar lands in over 300 ms.
	 */
	fun startProgress(messageIntRes: Int? = null) {
		if (messageIntRes != null) findViewById<HEKTextView>(R.id.deleteText).setText(messageIntRes)
		YoYo.with(Techniques.Landing).duration(300)
			.interpolate(DecelerateInterpolator())
			.playOn(findViewById<ProgressBar>(R.id.progress))
	}

	/**
	 * Restores the original text whether or not a message was shown, then lets the progress bar
	 * take off.
	 */
	fun stopProgress() {
		findViewById<HEKTextView>(R.id.deleteText).setText(buttonTextResId)
		YoYo.with(Techniques.TakingOff).duration(300)
			.interpolate(DecelerateInterpolator())
			.playOn(findViewById<ProgressBar>(R.id.progress))
	}
}
