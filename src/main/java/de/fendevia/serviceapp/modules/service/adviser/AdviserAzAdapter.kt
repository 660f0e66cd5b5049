/*
 * Turns a map of category names to services into one flat RecyclerView list of section headers and
 * items, and draws each kind with its own view holder. setData must run first: it builds the list
 * and then records where each header sits and what its title is. getSectionNameForPosition and
 * getPositionOfNextSection read those records, and the fast scroller popup reaches them through
 * onChange. Tapping an item asks the Navigator to open a web view with the item's URL.
 */
package de.fendevia.serviceapp.modules.service.adviser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.model.ServiceItem
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.navigation.interfaces.Navigator

import timber.log.Timber

class AdviserAzAdapter(private val navigator: Navigator): RecyclerView.Adapter<AdviserAzAdapter.ViewHolder>(), RecyclerViewFastScroller.OnPopupTextUpdate {

    companion object {
        const val VIEW_TYPE_SECTION = 0
        const val VIEW_TYPE_ITEM = 1
    }

    private var items: List<AdviserAzListView> = listOf()

    private var sectionPositions = listOf<Int>()

    private var sectionPositionsToTitles: Map<Int, String> = mapOf()

    /**
     * Example: {"A": [s1, s2], "B": [s3]} becomes [Section A, s1, s2, Section B, s3]. Here s2 and
     * s3 are marked as last in their category.
     */
    fun setData(categoriesMap: Map<String, List<ServiceItem>>) {
        // each category becomes a section header followed by its items
        val list = categoriesMap.flatMap { curCat ->
            listOf(AdviserAzListView.Section(
                    title = curCat.key))
                    .plus(curCat.value.mapIndexed { index, curService ->
                        AdviserAzListView.Item(
                                title = curService.title,
                                url = curService.targetUrl,
                                imagePath = curService.imageUrl,
                                isLastItemInList = curCat.value.size == index + 1)
                    })
        }

        this.items = list
        setupSectionPositions()
    }

    /**
     * Walks the header positions from the last to the first and returns the title of the nearest
     * header at or before the position. With headers at 0 and 3, position 4 gives "B" and position
     * 2 gives "A". "?" is returned only when no header lies at or before the position, for example
     * when the data is empty.
     */
    fun getSectionNameForPosition(position: Int): String {
        sectionPositions.reversed().forEach { curSectionPos ->
            if (position >= curSectionPos) {
                return sectionPositionsToTitles[curSectionPos].toString()
            }
        }
        return "?"
    }

    /**
     * first throws NoSuchElementException when no header comes after the position. With headers at
     * 0 and 3, that happens for positions 3 and 4.
     */
    fun getPositionOfNextSection(position: Int): Int {
        return sectionPositions.first {
            it > position
        }
    }

    /**
     * Both collections are built in locals and then assigned. Header indices are added in list
     * order, so sectionPositions stays ascending, which the two lookups above depend on.
     */
    private fun setupSectionPositions() {
        val sectionPositionsToTitles = mutableMapOf<Int, String>()
        val sectionPositions = mutableListOf<Int>()
        items.forEachIndexed { curIndex, curListEl ->
            if (curListEl is AdviserAzListView.Section) {
                sectionPositionsToTitles.put(curIndex, curListEl.title)
                sectionPositions.add(curIndex)
            }
        }
        this.sectionPositions = sectionPositions
        this.sectionPositionsToTitles = sectionPositionsToTitles
    }

    override fun onCreateViewHolder (
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SECTION -> {
                val textView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.adviser_az_list_section, parent, false)
                ViewHolder.SectionViewHolder(textView)
            }
            VIEW_TYPE_ITEM -> {
                val textView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.adviser_az_list_item, parent, false)
                ViewHolder.ItemViewHolder(textView, navigator)
            }
            else -> {
                // TODO proper handling
                Timber.e("missmatching view type in service register adapter")
                ViewHolder.SectionViewHolder(View(parent.context))
            }
        }
    }

    override fun onBindViewHolder (
            holder: ViewHolder,
            position: Int
    ) {
        val item = items[position]
        // The casts hold because getItemViewType gives this same position a holder of the matching
        // type.
        when(item) {
            is AdviserAzListView.Section -> {
                (holder as ViewHolder.SectionViewHolder).bind(item)
            }
            is AdviserAzListView.Item -> {
                (holder as ViewHolder.ItemViewHolder).bind(item)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position:Int): Int {
        // The when needs no else branch because AdviserAzListView is sealed with exactly these two
        // subclasses.
        return when(items[position]) {
            is AdviserAzListView.Section -> VIEW_TYPE_SECTION
            is AdviserAzListView.Item -> VIEW_TYPE_ITEM
        }
    }

    /**
     * The popup text shown while fast scrolling is the title of the section that contains the
     * position.
     */
    override fun onChange(position: Int): String {
        return getSectionNameForPosition(position)
    }

    sealed class AdviserAzListView {
        data class Section(val title: String): AdviserAzListView()
        data class Item(
            val title: String,
            val url: String,
            val imagePath: String,
            val isLastItemInList: Boolean
        ): AdviserAzListView()
    }

    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class ItemViewHolder(itemView: View, private val navigator: Navigator) : ViewHolder(itemView) {
            private val textView: TextView = itemView.findViewById<HEKTextView>(R.id.serviceItemTitle)
            private val separator: View = itemView.findViewById(R.id.serviceItemSeparator)

            fun bind(item: AdviserAzListView.Item) {
                textView.text = item.title
                // The separator is made visible again before the check because holders are reused.
                // Without this reset, a holder last used for a final item would keep its separator
                // hidden.
                separator.visibility = View.VISIBLE
                if (item.isLastItemInList) {
                    separator.visibility = View.GONE
                }
                // The listener is replaced on every bind, so a reused holder opens the URL of the
                // item it shows now.
                itemView.setOnClickListener {
                    navigator.navigateTo(target = Navigator.NavigationTarget.OPEN_WEBVIEW, parameter = item.url)
                }
            }
        }

        class SectionViewHolder(itemView: View) : ViewHolder(itemView) {
            private val textView: TextView = itemView.findViewById<HEKTextView>(R.id.serviceRegisterSectionTitle)

            fun bind(item: AdviserAzListView.Section) {
                textView.text = item.title
            }
        }
    }
}
