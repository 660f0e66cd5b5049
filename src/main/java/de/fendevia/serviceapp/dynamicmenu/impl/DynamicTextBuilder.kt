package de.fendevia.serviceapp.dynamicmenu.impl

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.dynamicmenu.TextPlaceholder
import de.fendevia.serviceapp.generic.views.HEKTextView

class DynamicTextBuilder {

    companion object {
        private const val ALIGNMENT_CENTER = "CENTER"
        private const val ALIGNMENT_LEFT = "LEFT"

        // Default: 15sp
        private const val DEFAULT_TEXT_SIZE_SP = 15f
    }

    val requiredPlaceholders: Iterable<TextPlaceholder>
        get() {
            return requiredPlaceholdersMutable
        }

    private val placeholderRegExp =
        "(#\\[)[^(#\\[)]*(]#)".toRegex()
    private val requiredPlaceholdersMutable = HashSet<TextPlaceholder>()
    private val placeholderUpdateFunctions = ArrayList<Pair<Set<TextPlaceholder>, () -> Unit>>()
    private val placeholderMapping = HashMap<TextPlaceholder, String>()

    fun updatePlaceholders(mapping: Map<TextPlaceholder, String>) {
        placeholderMapping.putAll(mapping)
        placeholderUpdateFunctions.forEach { placeholderUpdateFunction ->
            if (mapping.any { placeholderUpdateFunction.first.contains(it.key) }) {
                placeholderUpdateFunction.second()
            }
        }
    }

    fun addTextView(data: JsonObject, parent: ViewGroup) {
        val textView = HEKTextView(parent.context).apply {
            setTextIsSelectable(true)
        }

        val size = data["fontSize"]?.asFloat ?: DEFAULT_TEXT_SIZE_SP
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)

        var text = data["text"]?.asString
        when (data["align"]?.asString ?: ALIGNMENT_LEFT) {
            ALIGNMENT_CENTER -> text = text?.let { "<p style=\"text-align: center\">$it</p>" }
        }

        textView.setTextColor(parent.context.getColor(R.color.hek_black))
        handlePlaceholdersInText(textView, text)

        ScreenBuilder.setDefaultPadding(textView, parent.context)
        parent.addView(textView)
    }

    fun handlePlaceholdersInText(textView: HEKTextView, rawText: String?) {
        if (rawText == null) {
            setOrHideText(textView, null)
            return
        }
        val usedPlaceholders = extractUsedPlaceholders(rawText)
        requiredPlaceholdersMutable.addAll(usedPlaceholders)
        placeholderUpdateFunctions.add(usedPlaceholders to {
            setOrHideText(textView, fillPlaceholder(rawText))
        })
        setOrHideText(textView, fillPlaceholder(rawText))
    }

    private fun setOrHideText(textView: HEKTextView, text: String?) {
        textView.visibility = if (text.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        textView.setHtmlText(text)
    }

    private fun extractUsedPlaceholders(text: String): Set<TextPlaceholder> {
        return placeholderRegExp.findAll(text).mapTo(HashSet()) {
            TextPlaceholder.getByPlaceholderText(it.value)
        }
    }

    private fun fillPlaceholder(text: String): String {
        return placeholderRegExp.replace(text) {
            placeholderMapping[TextPlaceholder.getByPlaceholderText(it.value)].orEmpty()
        }
    }
}
