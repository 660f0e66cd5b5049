/*
 * Shows one landing page with a title, body text, image and extra bottom padding, all read from
 * its arguments bundle. createInstance packs the four values under private keys. onViewCreated
 * applies each value only when its key is present. A fragment without arguments therefore keeps
 * the layout's own defaults.
 */
package com.ibm.health.engine.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.health.engine.R
import com.ibm.health.ui.CommonBaseFragment

public class LandingFragment internal constructor() : CommonBaseFragment() {

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.engine_landing_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireView returns the layout inflated by onCreateView, which has already returned when
        // this runs.
        if (arguments?.containsKey(EXTRA_TITLE_STRING) == true)
            requireView().findViewById<TextView>(R.id.ega_landing_title)
                .text = arguments?.getString(EXTRA_TITLE_STRING)

        if (arguments?.containsKey(EXTRA_TEXT_STRING) == true)
            requireView().findViewById<TextView>(R.id.ega_landing_text)
                .text = arguments?.getString(EXTRA_TEXT_STRING)

        if (arguments?.containsKey(EXTRA_IMAGE_RES_INT) == true)
            requireView().findViewById<ImageView>(R.id.ega_landing_image)
                .setImageResource(arguments?.getInt(EXTRA_IMAGE_RES_INT)!!)

        if (arguments?.containsKey(EXTRA_PADDING_BOTTOM) == true) {
            val content = requireView().findViewById<ConstraintLayout>(R.id.ega_landing_content)
            // Adds to the layout's own bottom padding rather than replacing it; e.g. 16 px from
            // XML plus 200 px gives 216. Each new view is freshly inflated, so the extra never
            // stacks.
            content.setPadding(
                content.paddingLeft,
                content.paddingTop,
                content.paddingRight,
                content.paddingBottom + arguments?.getInt(EXTRA_PADDING_BOTTOM)!!
            )
        }
    }

    public companion object {

        private const val EXTRA_TITLE_STRING = "EXTRA_TITLE_STRING"
        private const val EXTRA_TEXT_STRING = "EXTRA_TEXT_STRING"
        private const val EXTRA_IMAGE_RES_INT = "EXTRA_IMAGE_RES_INT"
        private const val EXTRA_PADDING_BOTTOM = "EXTRA_PADDING_BOTTOM"

        /**
         * Always sets all four keys, so every branch in onViewCreated applies to fragments built
         * here.
         */
        internal fun createInstance(
            title: String,
            text: String,
            @DrawableRes imageRes: Int,
            paddingBottom: Int
        ) =
            LandingFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_TITLE_STRING, title)
                    putString(EXTRA_TEXT_STRING, text)
                    putInt(EXTRA_IMAGE_RES_INT, imageRes)
                    putInt(EXTRA_PADDING_BOTTOM, paddingBottom)
                }
            }
    }
}
