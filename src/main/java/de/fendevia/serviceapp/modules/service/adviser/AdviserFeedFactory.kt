/*
 * Builds card views for the adviser feed from data cached by initialize. The first five items
 * become preview cards, with only the first shown big, and the rest become archive cards. Each
 * card is an HEKAdviserItem wrapped in a padded HEKCard whose click opens feedItem.target in a web
 * view. initialize must run before either generator, because items is lateinit and reading it
 * earlier throws.
 */
package de.fendevia.serviceapp.modules.service.adviser

import android.content.Context
import android.view.View

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.model.AdviserFeedItem
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.generic.views.HEKAdviserItem
import de.fendevia.serviceapp.generic.views.HEKCard
import de.fendevia.serviceapp.navigation.interfaces.Navigator

object AdviserFeedFactory {

    private const val NUMBER_OF_PREVIEW_ITEMS = 5
    /**
     * Holds the list the repository had when initialize last ran; it is not reloaded on each call.
     */
    private lateinit var items: List<AdviserFeedItem>
    /**
     * Pixel sizes stay null until initialize runs; the padding then falls back to 0.
     */
    private var defaultMargin: Int? = null
    private var marginTop: Int? = null
    private var marginBottom: Int? = null

    fun generatePreviewItems(
        navigator: Navigator,
        context: Context
    ): List<View>? {
        // An empty feed yields null rather than an empty list.
        if (items.isEmpty()) {
            return null
        }
        return ArrayList<View>().apply {
            // The loop covers indices 0 to min(5, size) - 1, so 3 items give 3 previews and 8
            // items give indices 0 to 4.
            for (i in 0 until minOf(NUMBER_OF_PREVIEW_ITEMS, items.size)) {
                add(generateFeedItem(
                    feedItem = items[i],
                    size = if (i == 0) {
                        HEKAdviserItem.Size.BIG
                    } else {
                        HEKAdviserItem.Size.REGULAR
                    },
                    navigator = navigator,
                    context = context
                ))
            }
        }
    }

    fun generateArchiveItems(
        navigator: Navigator,
        context: Context
    ): List<HEKCard> {
        return ArrayList<HEKCard>().apply {
            if (NUMBER_OF_PREVIEW_ITEMS < items.size) {
                // The range is NUMBER_OF_PREVIEW_ITEMS until size, so 8 items give indices 5, 6
                // and 7. With 5 or fewer items the list stays empty.
                for (i in NUMBER_OF_PREVIEW_ITEMS..<items.size) {
                    add(generateFeedItem(
                        feedItem = items[i],
                        size = HEKAdviserItem.Size.REGULAR,
                        navigator = navigator,
                        context = context
                    ))
                }
            }
        }
    }

    private fun generateFeedItem(
        feedItem: AdviserFeedItem,
        size: HEKAdviserItem.Size,
        navigator: Navigator,
        context: Context
    ): HEKCard {
        // The click listener captures this feedItem, so each card opens its own target.
        val adviserItem = HEKAdviserItem(context, size).apply {
            setItemData(feedItem)
            setOnClickListener {
                navigator.navigateTo(
                    Navigator.NavigationTarget.OPEN_WEBVIEW,
                    feedItem.target
                )
            }
        }
        return HEKCard(context).apply {
            // The left and right padding share margin_medium, while the top and bottom use their
            // own adviser dimensions.
            setPadding(
                defaultMargin ?: 0,
                marginTop ?: 0,
                defaultMargin ?: 0,
                marginBottom ?: 0
            )
            addView(adviserItem)
        }
    }

    /**
     * Must be called before any generator; it can be called again to pick up newer repository data
     * and resources.
     */
    fun initialize(context: Context) {
        items = RepositoryManager.adviserFeedRepo.data
        defaultMargin = context.resources.getDimensionPixelSize(
            R.dimen.margin_medium)
        marginTop = context.resources.getDimensionPixelSize(
            R.dimen.adviser_item_margin_top)
        marginBottom = context.resources.getDimensionPixelSize(
            R.dimen.adivser_item_margin_bottom)
    }
}
