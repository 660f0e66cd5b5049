/*
 * Turns an onboarding step number into a ToolTipDialogFragment whose mask holds a configured
 * OnboardingDialogCard. Steps 0 to 3 each read their texts and spacing from the context's
 * resources, and from step 1 on each looks up a view in MainTabActivity for the mask to highlight.
 * In each step before the last, the positive button calls onNext and the skip button calls onDone,
 * while the last step has a single button that calls onDone. The object keeps no step state, so
 * the caller chooses which step to request next.
 */
package com.ibm.health.engine.onboarding.tooltips

import android.content.Context
import android.view.View
import com.ibm.health.engine.MainTabActivity
import com.ibm.health.engine.R

/**
 *   This factory is used to create the tool tip dialog for each onboarding step.
 *
 *   So far there are just 3 tool tips.
 */
object OnboardingToolTipDialogFactory {

    /**
     * create throws this for any step outside 0 to 3, for example 4 or -1.
     */
    class InvalidOnboardingStepException : RuntimeException(
        "No onboarding hint for this step implemented"
    )

    fun create(
        context: Context,
        step: Int,
        onNext: () -> Unit,
        onDone: () -> Unit
    ) = when (step) {
        /**
         * No target view is passed here, so the mask gets no hole, and the card shows a title in
         * place of a pager.
         */
        0 -> { // Start screen
            val title = context.getString(R.string.engine_onboarding_start_headline)
            val message = context.getString(R.string.engine_onboarding_start_text)
            val posBtn = context.getString(R.string.engine_onboarding_start_show_tips)
            val negBtn = context.getString(R.string.engine_onboarding_skip_tips)
            ToolTipDialogFragment.getInstance(
                addSpacePx = 0,
                dialogView = OnboardingDialogCard.getInstance(
                    context = context,
                    title = title,
                    message = message,
                    posBtn = posBtn,
                    negBtn = negBtn,
                    onPosBtnClick = onNext,
                    onNegBtnClick = onDone
                )
            )
        }
        1 -> {
            // If the context is not a MainTabActivity, the cast gives null and the tip is shown
            // with no highlighted target.
            val bottomNav = (context as? MainTabActivity)?.findViewById<View>(R.id.ega_tab_layout_filter)
            val space = context.resources.getDimensionPixelSize(R.dimen.ega_grid_one)
            // Formats the pager string with 1 and 3 as its arguments; steps 2 and 3 pass 2 and 3
            // in the same way.
            val pager = context.getString(R.string.engine_onboarding_number_of_tip, 1, 3)
            val message = context.getString(R.string.engine_onboarding_tip_1)
            val posBtn = context.getString(R.string.engine_continue)
            val negBtn = context.getString(R.string.engine_onboarding_skip_tips)
            ToolTipDialogFragment.getInstance(
                targetView = bottomNav,
                addSpacePx = space,
                dialogView = OnboardingDialogCard.getInstance(
                    context = context,
                    pager = pager,
                    message = message,
                    posBtn = posBtn,
                    negBtn = negBtn,
                    onPosBtnClick = onNext,
                    onNegBtnClick = onDone
                )
            )
        }
        2 -> {
            // The floating button is cut out as a circle, with ega_grid_one pixels of room around
            // it.
            val fab = (context as? MainTabActivity)?.findViewById<View>(R.id.ega_activity_home_fab)
            val space = context.resources.getDimensionPixelSize(R.dimen.ega_grid_one)
            val pager = context.getString(R.string.engine_onboarding_number_of_tip, 2, 3)
            val message = context.getString(R.string.engine_onboarding_tip_2)
            val posBtn = context.getString(R.string.engine_continue)
            val negBtn = context.getString(R.string.engine_onboarding_skip_tips)
            ToolTipDialogFragment.getInstance(
                targetView = fab,
                isTargetCircle = true,
                addSpacePx = space,
                dialogView = OnboardingDialogCard.getInstance(
                    context = context,
                    pager = pager,
                    message = message,
                    posBtn = posBtn,
                    negBtn = negBtn,
                    onPosBtnClick = onNext,
                    onNegBtnClick = onDone
                )
            )
        }
        /**
         * This step has no negative button and no spacing, and it does not use onNext; its single
         * button calls onDone.
         */
        3 -> { // Last screen
            val settings = (context as? MainTabActivity)?.findViewById<View>(R.id.settings)
            val pager = context.getString(R.string.engine_onboarding_number_of_tip, 3, 3)
            val message = context.getString(R.string.engine_onboarding_tip_3)
            val posBtn = context.getString(R.string.engine_finished)
            ToolTipDialogFragment.getInstance(
                targetView = settings,
                isTargetCircle = true,
                addSpacePx = 0,
                dialogView = OnboardingDialogCard.getInstance(
                    context = context,
                    pager = pager,
                    message = message,
                    posBtn = posBtn,
                    onPosBtnClick = onDone
                )
            )
        }
        else -> throw InvalidOnboardingStepException()
    }
}
