/*
 * A text view preset as a centred section label, with its own background and the optional-fields
 * section title string.
 */
package com.ibm.health.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class HuiFsOptSep @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(
    context, attrs, defStyleAttr
) {

    init {
        // The setTextAppearance overload that takes only a resource exists from API 23. Older
        // versions need the overload that also takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextAppearance(R.style.EgaText_Label_Text_02)
        } else {
            setTextAppearance(
                context, R.style.EgaText_Label_Text_02
            )
        }
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundResource(R.drawable.ega_common_fs_opt_sep)
        setText(R.string.ega_entry_optional_fields_sectiontitle)
    }
}
