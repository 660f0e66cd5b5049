package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.ibm.health.ui.databinding.EgaHuiNavigationCardBinding

class HuiNavigationCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {

    val binding = EgaHuiNavigationCardBinding.inflate(LayoutInflater.from(context), this)

    init {
        addView(binding.root)
    }

    fun setTitle(title: String?) {
        binding.egaNavigationCardTitle.text = title
    }

    /**
     * Sets the label/value pair inside the card entry 1
     * The entry 1 is made up by 2 parts, a label indicator and a value one
     * @param label - The label part of the entry
     * @param value - The value part of the entry
     */
    fun setLabelValue1(label: String? = null, value: String? = null) {
        binding.egaNavigationCardEntryLabel1.text = label
        // The text is set even when blank; only the visibility depends on it, so the label and
        // value of an entry hide independently.
        label.isNullOrBlank().let {
            binding.egaNavigationCardEntryLabel1.visibility =
                if (it) View.GONE else View.VISIBLE
        }
        binding.egaNavigationCardEntryValue1.text = value
        value.isNullOrBlank().let {
            binding.egaNavigationCardEntryValue1.visibility =
                if (it) View.GONE else View.VISIBLE
        }
        (label.isNullOrBlank().not() || value.isNullOrBlank().not()).apply {
            // The bottom space and divider are shared by all entries and the bottom text, so the
            // last call among setLabelValue1/2/3 and setBottomText decides them. Calling
            // setLabelValue3() with no arguments after filling entry 1 hides them.
            binding.egaNavigationCardBottomSpace.visibility =
                if (this) View.VISIBLE else View.GONE
            binding.egaNavigationCardEntryDivider.visibility =
                if (this) View.VISIBLE else View.GONE
            // The entry row stays visible while either its label or its value is non-blank.
            binding.egaNavigationCardEntryContainer1.visibility =
                if (this) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets the label/value pair inside the card entry 2
     * The entry 2 is made up by 2 parts, a label indicator and a value one
     * @param label - The label part of the entry
     * @param value - The value part of the entry
     */
    fun setLabelValue2(label: String? = null, value: String? = null) {
        binding.egaNavigationCardEntryLabel2.text = label
        label.isNullOrBlank().let {
            binding.egaNavigationCardEntryLabel2.visibility =
                if (it) View.GONE else View.VISIBLE
        }

        binding.egaNavigationCardEntryValue2.text = value
        value.isNullOrBlank().let {
            binding.egaNavigationCardEntryValue2.visibility =
                if (it) View.GONE else View.VISIBLE
        }

        (label.isNullOrBlank().not() || value.isNullOrBlank().not()).apply {
            binding.egaNavigationCardBottomSpace.visibility =
                if (this) View.VISIBLE else View.GONE
            binding.egaNavigationCardEntryDivider.visibility =
                if (this) View.VISIBLE else View.GONE
            binding.egaNavigationCardEntryContainer2.visibility =
                if (this) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets the label/value pair inside the card entry 3
     * The entry 3 is made up by 2 parts, a label indicator and a value one
     * @param label - The label part of the entry
     * @param value - The value part of the entry
     */
    fun setLabelValue3(label: String? = null, value: String? = null) {
        binding.egaNavigationCardEntryLabel3.text = label
        label.isNullOrBlank().let {
            binding.egaNavigationCardEntryLabel3.visibility =
                if (it) View.GONE else View.VISIBLE
        }

        binding.egaNavigationCardEntryValue3.text = value
        value.isNullOrBlank().let {
            binding.egaNavigationCardEntryValue3.visibility =
                if (it) View.GONE else View.VISIBLE
        }

        (label.isNullOrBlank().not() || value.isNullOrBlank().not()).apply {
            binding.egaNavigationCardBottomSpace.visibility =
                if (this) View.VISIBLE else View.GONE
            binding.egaNavigationCardEntryDivider.visibility =
                if (this) View.VISIBLE else View.GONE
            binding.egaNavigationCardEntryContainer3.visibility =
                if (this) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets the card icon
     *
     * @param icon - Icon drawable (int resource id)
     */
    fun setIcon(@DrawableRes icon: Int) {
        binding.egaNavigationCardIcon.apply {
            // The icon becomes visible on the first call, and nothing in this class hides it
            // again.
            visibility = View.VISIBLE
            setImageResource(icon)
        }
    }

    /**
     * Sets the card bottom text if it has this type of layout.
     *
     * @param text - The text message you want to display inside the card
     */
    fun setBottomText(text: String?) {
        binding.egaNavigationCardBottomText.text = text
        // Only the space and divider follow the text; the bottom text view's own visibility is
        // left unchanged.
        text.isNullOrBlank().let {
            binding.egaNavigationCardBottomSpace.visibility =
                if (it) View.GONE else View.VISIBLE
            binding.egaNavigationCardEntryDivider.visibility =
                if (it) View.GONE else View.VISIBLE
        }
    }

}
