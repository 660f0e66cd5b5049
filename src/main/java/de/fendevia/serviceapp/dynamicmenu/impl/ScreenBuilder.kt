/*
 * Turns a JSON screen description into Android views inside a LinearLayout. rebuild clears the
 * container, sets the background image and passes each entry of the "rows" array to addElement.
 * addElement skips entries whose requirements fail and otherwise dispatches on the "kind" string
 * to a text, button or element builder, or to local space and error views. Cards and rows call
 * back into addElement for their children, so nesting recurses through the same dispatch. The
 * three builders are created once and reused by every rebuild, and the update methods and
 * addPlaceholderValues forward to those same instances.
 */
package de.fendevia.serviceapp.dynamicmenu.impl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.google.gson.JsonObject

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.model.PreviewMessage
import de.fendevia.serviceapp.dynamicmenu.DynamicBackgrounds
import de.fendevia.serviceapp.dynamicmenu.RequirementResolver
import de.fendevia.serviceapp.dynamicmenu.TextPlaceholder
import de.fendevia.serviceapp.generic.views.HEKSpacerSize
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.navigation.interfaces.Navigator
import de.fendevia.serviceapp.network.service.secureStore.dto.AdditionalInsured

import timber.log.Timber

/**
 * Constructs all elements given in the given json.
 *
 * To insert placeholder text see [addPlaceholderValues]
 * To rebuild this screen, see [rebuild]
 */
class ScreenBuilder constructor(
    private val backgroundView: AppCompatImageView?,
    private val screenContainer: LinearLayout,
    private val screenData: JsonObject,
    navigator: Navigator,
    private val requirementResolver: RequirementResolver
) {
    /**
     * Created first because the button builder below receives this same instance.
     */
    private val textBuilder: DynamicTextBuilder = DynamicTextBuilder()
    private val buttonBuilder: DynamicButtonBuilder =
        DynamicButtonBuilder(textBuilder, navigator)
    private val elementBuilder: DynamicElementBuilder = DynamicElementBuilder(navigator)

    /**
     * Getter with no backing field: each read asks the text builder again.
     */
    val requiredPlaceholders: Iterable<TextPlaceholder>
        get() = textBuilder.requiredPlaceholders

    /**
     * The update methods forward to the element builder, the same instance addElement uses for the
     * MAIL_PREVIEW, MAIL_TEASER, ADDITIONAL_INSURANTS_LIST and ADVISER_FEED kinds.
     */
    fun updateAdditionalInsured(insuredList: List<AdditionalInsured>) {
        elementBuilder.updateAdditionalInsured(insuredList)
    }

    fun updateMailTeaser() {
        elementBuilder.updateMailTeaser()
    }

    fun updateMailPreview(itemList: List<PreviewMessage>) {
        elementBuilder.updateMailPreview(itemList)
    }

    fun updateAdviserFeed() {
        elementBuilder.updateAdviserFeed()
    }

    /**
     * Forwards to the shared text builder, which is also the instance handed to the button
     * builder.
     */
    fun addPlaceholderValues(newValuesForPlaceholders: Map<TextPlaceholder, String>) {
        textBuilder.updatePlaceholders(newValuesForPlaceholders)
    }

    fun rebuild() {
        // Clearing first means a second call to rebuild replaces the screen instead of appending
        // another copy of every row.
        this.screenContainer.removeAllViews()
        if (backgroundView != null) {
            // A missing "background" key passes null to getResID.
            backgroundView.setImageResource(DynamicBackgrounds.getResID(screenData.get("background")?.asString))
        }
        // Only top-level rows request side padding; children added through the CARD callback use
        // the default of false.
        for (rowData in screenData.getAsJsonArray("rows")) {
            addElement(rowData.asJsonObject, screenContainer, true)
        }
    }

    fun addElement(
        data: JsonObject, parent: LinearLayout, isSidePaddingNeeded: Boolean = false,
        isOnlyItemInRow: Boolean = false
    ) {
        // An element with no "requires" array passes null to the resolver. A failed check adds
        // nothing, and for a CARD or ROW that also drops all of its children.
        if (!requirementResolver.isRequirementsFulfilled(data.get("requires")?.asJsonArray)) {
            return
        }
        // "kind" must be present; an unrecognised value still produces a visible "unknown kind"
        // text view instead of being skipped.
        when (data.get("kind").asString) {
            "BUTTON" -> buttonBuilder.addButton(data, parent)
            "LIST_BUTTON" -> buttonBuilder.addNavigationButton(data, parent)
            "CARD_BUTTON" -> buttonBuilder.addCardButton(data, parent)
            "CARD" -> buttonBuilder.addCard(
                data,
                parent,
                isSidePaddingNeeded,
                isOnlyItemInRow
            ) { inner: JsonObject, card: LinearLayout ->
                addElement(
                    inner,
                    card
                )
            }

            "ROW" -> buttonBuilder.addRow(data, parent, this, isSidePaddingNeeded)
            "TAB" -> buttonBuilder.addTab(data, parent)
            "TEXT" -> textBuilder.addTextView(data, parent)
            "SPACE" -> addSpaceView(data, parent)
            "MAIL_PREVIEW" -> elementBuilder.addMailPreview(parent)
            "MAIL_TEASER" -> elementBuilder.addMailTeaser(parent)
            "ADDITIONAL_INSURANTS_LIST" -> elementBuilder.addAdditionalInsurants(parent)
            "ADVISER_FEED" -> elementBuilder.addAdviserFeed(parent)
            else -> addErrorView(data, parent)
        }
    }

    /**
     * Shows the raw kind string on screen, so a misconfigured JSON entry is visible in the layout.
     */
    private fun addErrorView(data: JsonObject, parent: ViewGroup) {
        val errorTextView: HEKTextView = HEKTextView(parent.context)
        errorTextView.text = "unknown kind " + data.get("kind").asString
        parent.addView(errorTextView)
    }

    private fun addSpaceView(data: JsonObject, parent: ViewGroup) {
        val space: View = View(parent.context)
        try {
            var size: Int
            // "size" must name a HEKSpacerSize constant. valueOf throws for any other string; the
            // catch logs it and no space view is added.
            val enumSize: HEKSpacerSize? =
                if (data.get("size") != null) HEKSpacerSize.valueOf(
                    data.get("size").asString
                ) else null
            // For example, no "size" gives a 0 by 0 view, MATCH_PARENT fills both dimensions, and
            // any other constant is converted to pixels for this context.
            if (enumSize === HEKSpacerSize.MATCH_PARENT) {
                size = LinearLayout.LayoutParams.MATCH_PARENT
            } else size = enumSize?.getSizeInPx(parent.context) ?: 0
            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(size, size)
            // Weight 1 lets the space take a share of the parent's leftover room along its
            // orientation, even when its size is 0.
            layoutParams.weight = 1f
            parent.addView(space, layoutParams)
        } catch (error: Exception) {
            Timber.e(error, "used unknown size in space object")
        }
    }

    companion object {
        /**
         * Applies margin_medium as left and right padding and sets top and bottom padding to 0,
         * replacing any earlier padding.
         */
        fun setDefaultPadding(view: View, context: Context) {
            val margin: Int = context.getResources().getDimension(R.dimen.margin_medium).toInt()
            view.setPadding(margin, 0, margin, 0)
        }
    }
}
