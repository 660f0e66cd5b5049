/*
 * Builds the onboarding card from a layout with a title, pager text, message and two buttons, and
 * fills and shows only the parts that getInstance gets a non-null value for. getInstance creates
 * the card and then calls the private show and add methods, and each of these sets one child
 * view's text and makes it visible. A button click runs its own callback first and then the shared
 * dismissListener, which stays a no-op until setOnDismissListener replaces it.
 */
package com.ibm.health.engine.onboarding.tooltips

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.ibm.health.engine.R
import com.ibm.health.ui.util.getSpanned

/**
 *  This class represents the dialog popup while the onboarding process. A user
 *  can set all values, each of them is optional.
 *
 *  You can add two buttons with lambdas for onClicks. The click event can be
 *  used to determine the user decision.
 *
 *  The dismiss listener is invoked after every button click, so it can be used
 *  to remove the mask afterwards.
 */
class OnboardingDialogCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This has no initializer, so init must assign it; the empty default means a button click does
     * nothing extra when no listener was set.
     */
    private var dismissListener: () -> Unit

    init {
        inflate(context, R.layout.engine_onboarding_dialog, this)
        // This replaces any layout params, so the card fills its parent's width and is only as
        // tall as its content.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        val padding = resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        setPadding(padding,0,padding,0)
        dismissListener = {}
    }

    private fun showMessage(message: String): TextView =
        findViewById<TextView>(R.id.engine_onboarding_dialog_message).apply {
            // Only the message goes through getSpanned; the title and pager are set as plain
            // strings.
            text = message.getSpanned()
            visibility = View.VISIBLE
        }

    private fun showPager(pager: String): TextView =
        findViewById<TextView>(R.id.engine_onboarding_dialog_pager).apply {
            text = pager
            visibility = View.VISIBLE
        }

    private fun showTitle(title: String): TextView =
        findViewById<TextView>(R.id.engine_onboarding_dialog_title).apply {
            text = title
            visibility = View.VISIBLE
        }

    /**
     * The click handlers read this field at click time, so a listener set after the buttons were
     * added still runs.
     */
    fun setOnDismissListener(listener: () -> Unit) { dismissListener = listener }

    private fun addNegativeButton(text: String, onClick: () -> Unit) =
        findViewById<MaterialButton>(R.id.engine_onboarding_dialog_btn_negative).apply {
            this.text = text
            visibility = View.VISIBLE
            setOnClickListener {
                onClick()
                dismissListener()
            }
        }

    private fun addPositiveButton(text: String, onClick: () -> Unit) =
        findViewById<MaterialButton>(R.id.engine_onboarding_dialog_btn_positive).apply {
            this.text = text
            visibility = View.VISIBLE
            setOnClickListener {
                onClick()
                dismissListener()
            }
        }

    companion object {
        fun getInstance(
            context: Context,
            title: String? = null,
            pager: String? = null,
            message: String? = null,
            posBtn: String? = null,
            negBtn: String? = null,
            onPosBtnClick: () -> Unit = {},
            onNegBtnClick: () -> Unit = {}
        ) = OnboardingDialogCard(context).apply {
            // A button is added only when its label is non-null, so a click callback given without
            // a label is never attached.
            title?.let { showTitle(it) }
            pager?.let { showPager(it) }
            message?.let { showMessage(it) }
            posBtn?.let { addPositiveButton(it, onPosBtnClick) }
            negBtn?.let { addNegativeButton(it, onNegBtnClick) }
        }
    }
}
