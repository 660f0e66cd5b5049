/*
 * TextInputEditText subclass adding nothing beyond the three standard view constructors, which let
 * it be created in code or inflated from XML, with or without a style.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * The edit text of [HEKTextInput], inside its [HEKTextInputLayout].
 */
class HEKTextInputEditText : TextInputEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
