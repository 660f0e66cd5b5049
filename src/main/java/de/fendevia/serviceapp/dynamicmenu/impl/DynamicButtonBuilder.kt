/*
 * Turns JSON menu descriptions into Android views (cards, card buttons, navigation buttons, plain
 * buttons, tabs and horizontal rows) and appends each to a given parent layout. Text fields go
 * through the shared DynamicTextBuilder, so placeholders are resolved the same way everywhere.
 * Clickable elements get listeners that turn the "navigatesTo" string into a
 * Navigator.NavigationTarget only when clicked. Cards and rows do not build their own children:
 * they hand each nested JSON object back to a caller-supplied builder or to
 * ScreenBuilder.addElement. Tabs also register an observer, so a later updateSelectedTab call can
 * change their highlight state.
 */
package de.fendevia.serviceapp.dynamicmenu.impl

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import com.google.gson.JsonObject

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.dynamicmenu.DynamicIcons
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKCard
import de.fendevia.serviceapp.generic.views.HEKCardButton
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.generic.views.HEKTab
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.navigation.interfaces.Navigator

import timber.log.Timber

/**
 * Holds the text builder and navigator shared by every element it creates, plus the list of tab
 * observers that grows with each addTab call.
 */
class DynamicButtonBuilder(private val textBuilder: DynamicTextBuilder, private val navigator: Navigator)
{
    /**
     * Creates a card, adds it to parent, then fills it by calling contentBuilder once per entry of
     * the "rows" array, in array order; a missing "rows" leaves the card empty.
     */
    fun addCard(
        data: JsonObject,
        parent: LinearLayout,
        isSidePaddingNeeded: Boolean = false,
        isOnlyItemInRow: Boolean = false,
        contentBuilder: (JsonObject, LinearLayout) -> Unit
    ) {
        val card = HEKCard(parent.context)
        data.get("icon")?.asString?.let { card.setIconResId(DynamicIcons.getResID(it)) }

        data.get("contentDescription")?.asString?.let { card.contentDescription = it }

        // Turning off clipping lets children draw outside their own bounds, while clipToOutline on
        // the content area keeps that content inside the card's outline shape.
        card.clipToPadding = false
        card.clipChildren = false
        card.findViewById<LinearLayout>(R.id.cardContent).clipToOutline = true

        // With side padding the card wraps its content height; otherwise it fills the parent's
        // height.
        val height = if (isSidePaddingNeeded) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        layoutParams.weight = 1.0f

        if (isSidePaddingNeeded)
            ScreenBuilder.setDefaultPadding(card, parent.context)

        parent.addView(card, layoutParams)

        // in order to prevent the card item to take up the whole width we need to add an empty item to the container
        if (isOnlyItemInRow)
            // The spacer reuses the card's layout params, so both have weight 1 and split the row
            // width evenly. In a 1000px row the card gets about 500px instead of 1000px.
            parent.addView(View(parent.context), layoutParams)

        data.getAsJsonArray("rows")?.forEach { row ->
            val rowData = row.asJsonObject
            contentBuilder(rowData, card) // Inhalte in der Kachel hinzufügen
        }
    }


    /**
     * An absent "size" falls back to BIG. A value that does not exactly match a constant name (for
     * example lowercase "big") makes valueOf throw, which is logged and also yields BIG.
     */
    fun addCardButton(data: JsonObject, parent: LinearLayout) {
        val size = runCatching {
            HEKCardButton.CardButtonSize.valueOf(data.get("size")?.asString ?: HEKCardButton.CardButtonSize.BIG.name)
        }.getOrElse {
            Timber.e(it, "Unknown size value for CARD_BUTTON")
            HEKCardButton.CardButtonSize.BIG
        }

        val cardButton = HEKCardButton(parent.context, size)
        textBuilder.handlePlaceholdersInText(cardButton.textTextView, data.get("text")?.asString)
        textBuilder.handlePlaceholdersInText(cardButton.titleTextView, data.get("title")?.asString)
        textBuilder.handlePlaceholdersInText(cardButton.linkTextView, data.get("linkText")?.asString)

        // Without a "badge" object the badge view is hidden entirely rather than left empty.
        val badgeData = data.getAsJsonObject("badge")
        if (badgeData == null)
            cardButton.badgeTextView.visibility = View.GONE
        else {
            textBuilder.handlePlaceholdersInText(cardButton.badgeTextView, badgeData.get("text")?.asString)
            cardButton.badgeTextView.setBackgroundColor(badgeData.get("backgroundColor")?.asString)
            cardButton.badgeTextView.setTextColor(badgeData.get("fontColor")?.asString)
        }

        val navigationTarget = data.get("navigatesTo")?.asString
        setClickHandler(cardButton, navigationTarget, data.get("navigationParam")?.asString, cardButton)
        // Text is selectable only when the card has no navigation target, so selecting text never
        // competes with a click that navigates.
        cardButton.textTextView.setTextIsSelectable(navigationTarget.isNullOrEmpty())

        // An empty or missing target removes the listener in setClickHandler and also makes the
        // view non-clickable.
        cardButton.isClickable = !navigationTarget.isNullOrEmpty()
        data.get("icon")?.asString?.let { cardButton.setIconResId(DynamicIcons.getResID(it)) }

        data.get("contentDescription")?.asString?.let { cardButton.contentDescription = it }

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.weight = 1.0F
        parent.addView(cardButton, layoutParams)
    }


    /**
     * Follows the same badge, icon and navigation pattern as addCardButton, but uses the parent's
     * default layout params instead of a weighted fill.
     */
    fun addNavigationButton(data: JsonObject, parent: ViewGroup) {
        val navigationButton = HEKNavigationButton(parent.context)

        textBuilder.handlePlaceholdersInText(navigationButton.getTitleView(), data.get("text")?.asString)

        textBuilder.handlePlaceholdersInText(navigationButton.getSubTitleView(), data.get("subText")?.asString)

        val badgeData = data.getAsJsonObject("badge")
        if (badgeData == null)
            navigationButton.getBadgeView().visibility = View.GONE
        else {
            textBuilder.handlePlaceholdersInText(navigationButton.getBadgeView(), badgeData.get("text")?.asString)
            navigationButton.getBadgeView().setBackgroundColor(badgeData.get("backgroundColor")?.asString)
            navigationButton.getBadgeView().setTextColor(badgeData.get("fontColor")?.asString)
        }

        data.get("icon")?.asString?.let { navigationButton.setIconResId(DynamicIcons.getResID(it)) }
        val navigationTarget = data.get("navigatesTo")?.asString
        setClickHandler(navigationButton, navigationTarget, data.get("navigationParam")?.asString, navigationButton)
        navigationButton.isClickable = !navigationTarget.isNullOrEmpty()

        data.get("contentDescription")?.asString?.let { navigationButton.contentDescription = it }

        parent.addView(navigationButton)
    }


    /**
     * Size and style are parsed independently, and each falls back on its own (BIG, FILLED) when
     * missing or unrecognised.
     */
    fun addButton(data: JsonObject, parent: ViewGroup) {
        val size = runCatching {
            HEKButton.ButtonSize.valueOf(data.get("size")?.asString ?: HEKButton.ButtonSize.BIG.name)
        }.getOrElse {
            Timber.e(it, "Invalid size value of button: ")
            HEKButton.ButtonSize.BIG
        }

        val style = runCatching {
            HEKButton.ButtonStyle.valueOf(data.get("style")?.asString ?: HEKButton.ButtonStyle.FILLED.name)
        }.getOrElse {
            Timber.e(it, "Invalid size value of button: ")
            HEKButton.ButtonStyle.FILLED
        }

        // The empty initial text is replaced right after by the placeholder-resolved "text" field.
        val button = HEKButton(parent.context, style, size, "")
        textBuilder.handlePlaceholdersInText(button.getTextTextView(), data.get("text")?.asString)

        data.get("contentDescription")?.asString?.let { button.contentDescription = it }

        val navigationTarget = data.get("navigatesTo")?.asString
        val navigationParam = data.get("navigationParam")?.asString
        setClickHandler(button, navigationTarget, navigationParam, button)
        // Buttons of CARD style skip the default side padding, while all other styles get it.
        if (button.buttonStyle != HEKButton.ButtonStyle.CARD)
            ScreenBuilder.setDefaultPadding(button, parent.context)

        parent.addView(button)
    }


    /**
     * Observers are only ever appended, so every tab built by this instance receives each later
     * updateSelectedTab call.
     */
    private val tabChangedObservers = mutableListOf<(String) -> Unit>()
    fun addTab(data: JsonObject, parent: ViewGroup) {
        val title = data.get("title")?.asString ?: ""
        val icon = DynamicIcons.getResID(data.get("icon")?.asString ?: "")

        val tab = HEKTab(parent.context, false, title, icon)

        data.get("contentDescription")?.asString?.let { tab.contentDescription = it }

        val navigationTarget = data.get("navigatesTo")?.asString
        val navigationParam = data.get("navigationParam")?.asString

        // Unlike the other elements, tabs use the tab-specific handler, which checks the
        // navigator's permission first and passes no loading indicator.
        setTabClickHandler(tab, navigationTarget, navigationParam)

        // register observer so the tab can highlight itself when selected
        tabChangedObservers += { newSelectedTabId ->
            // update UI based on the selected status
            tab.isHighlighted = newSelectedTabId == data.get("id").asString
        }

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.weight = 1.0F
        parent.addView(tab, layoutParams)
    }

    /**
     * Calls every registered tab observer with the same id. Each tab highlights itself only if its
     * own "id" equals it, so at most the matching tabs stay highlighted and all others are
     * cleared.
     */
    fun updateSelectedTab(newSelectedTabId: String) {
        tabChangedObservers.forEach { it(newSelectedTabId) }
    }

    /**
     * Builds a horizontal container and hands each item back to screenBuilder.addElement with
     * rowLayout as parent. Each call passes false and whether the row holds exactly one item.
     */
    fun addRow(data: JsonObject, parent: LinearLayout, screenBuilder : ScreenBuilder, isSidePaddingNeeded: Boolean = false) {
        val rowSize = runCatching {
            RowSize.valueOf(data.get("space")?.asString ?: RowSize.MEDIUM.name)
        }.getOrElse {
            Timber.e(it, "Invalid size value for row: ")
            RowSize.MEDIUM.name
        }
        val items = data.get("items")?.asJsonArray

        val rowLayout = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            clipToPadding = false
            clipChildren = false
            // A SMALL row uses the small shadow divider, and any other size uses the big
            // transparent one. SHOW_DIVIDER_MIDDLE draws it only between children, never before
            // the first or after the last.
            dividerDrawable =
                if (rowSize == RowSize.SMALL)
                    ResourcesCompat.getDrawable(parent.context.resources, R.drawable.divider_small_shadow, null)
                else
                    ResourcesCompat.getDrawable(parent.context.resources, R.drawable.divider_big_transparent, null)
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            // When no "contentDescription" is given, the row receives a fixed default description.
            contentDescription = data.get("contentDescription")?.asString ?: "mehrere Elemente nebeneinander"
        }

        items?.forEach { item ->
            val itemData = item.asJsonObject
            screenBuilder.addElement(itemData, rowLayout, false, items.size() == 1)
        }

        // Padding is applied after the children are added, to the row container itself and not to
        // each item.
        if (isSidePaddingNeeded)
            ScreenBuilder.setDefaultPadding(rowLayout, parent.context)

        // The row fills the parent's width and is only as tall as its tallest child.
        parent.addView(rowLayout, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
    }


    /** Adds a click handler that navigates to a specific screen in the [navigator] */
    private fun setClickHandler(view: View, target: String?, param: String?, loadingIndicator: Progressable? = null) {
        // Clearing the listener rather than leaving it in place matters when a view is reused and
        // a previous listener might still be attached.
        if (target.isNullOrEmpty()) {
            view.setOnClickListener(null)
            return
        }

        view.setOnClickListener {
            try {
                // The target name is resolved on each click, not at build time, so an unknown name
                // only surfaces as a logged error when the user taps, and nothing navigates.
                val navigationTarget = Navigator.NavigationTarget.valueOf(target)
                navigator.navigateTo(navigationTarget, param, loadingIndicator)
            }
            catch (e: java.lang.IllegalArgumentException) {
                Timber.e(e, "unknown navigation target:$target")
            }
        }
    }

    /** Similar to [setClickHandler] but specialized on tab navigation. */
    private fun setTabClickHandler(view: View, target: String?, param: String?) {
        if (target.isNullOrEmpty()) {
            view.setOnClickListener(null)
            return
        }

        // The permission check runs at click time. When the navigator disallows tab navigation,
        // the click is silently ignored.
        view.setOnClickListener {
            if (navigator.isTabNavigationAllowed()) {
                try {
                    // The keyboard is hidden and navigation-sensitive caches are cleared before
                    // the target is resolved, so this happens even if the target name then turns
                    // out to be unknown.
                    navigator.hideKeyboard()
                    navigator.clearNavigationSensitiveCaches()
                    val navigationTarget = Navigator.NavigationTarget.valueOf(target)
                    navigator.navigateTo(navigationTarget, param)
                } catch (e: java.lang.IllegalArgumentException) {
                    Timber.e(e, "unknown navigation target:$target")
                }
            }
        }
    }

    /** Possible sizes of rows. @see [addRow]*/
    enum class RowSize {
        SMALL,
        MEDIUM
    }
}
