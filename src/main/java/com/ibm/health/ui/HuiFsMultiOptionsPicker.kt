/*
 * Shows a heading and a scrollable list of text options where any number of options can be toggled
 * on and off. Callers set items and optionally selectedPositions, and both are forwarded to the
 * private adapter. The adapter owns the selection lists and redraws each row with a selected or
 * plain background and text colour. A click on a row toggles that position and rebuilds the
 * adapter's string list from the positions. It then reports the clicked position to this view,
 * which passes it on to any listener set with setSelectionListener.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.listeners.HuiFsOptionPickerSelectionListener
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.toVisibility

class HuiFsMultiOptionsPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), HuiFsOptionPickerSelectionListener {

    private val adapter = EgaFsOptionAdapter(context)

    /**
     * The initial empty value does not run this setter. The heading view's visibility is derived
     * through toVisibility from whether the text is non-empty. The setter needs the layout that
     * init inflates first.
     */
    var heading: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_fs_option_heading).text = value
            findViewById<TextView>(R.id.ega_fs_option_heading).run {
                visibility = field.isNotEmpty().toVisibility()
            }
        }

    var items: List<EgaFsOptions>
        get() = adapter.items
        set(value) {
            adapter.items = value
        }

    /**
     * The list passed in becomes the adapter's own list, not a copy, so later clicks add to it and
     * remove from it. Null is replaced by a new empty list. Each position must be a valid index
     * into items, because the setter looks up items[position].text to rebuild selectedStrings. For
     * example, positions [2, 0] give the texts of items 2 and 0 in that order.
     */
    var selectedPositions: MutableList<Int>?
        get() = adapter.selectedPositions
        set(value) {
            adapter.selectedPositions = value ?: mutableListOf()
            adapter.notifyDataSetChanged()
            selectedPositions?.let { selections ->
                selectedStrings = mutableListOf()
                selections.forEach { selectedString ->
                    selectedStrings?.add(items[selectedString].text)
                }
            }
        }

    private var selectedStrings: MutableList<String>?
        get() = adapter.selectedStrings
        set(value) {
            adapter.selectedStrings = value ?: mutableListOf()
        }

    private var selectionListener: HuiFsOptionPickerSelectionListener? = null

    /**
     * Inflation must come first, because the heading setter and the list lookup below both find
     * their views in the inflated layout.
     */
    init {
        inflate(context, R.layout.ega_common_component_fs_option, this)
        adapter.setListener(this)
        findViewById<RecyclerView>(R.id.ega_fs_option_list).adapter = adapter
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.HuiFsOptionPicker,
            0, 0
        )
        heading = attributes.getString(R.styleable.HuiFsOptionPicker_ega_title).orEmpty()
        attributes.recycle()
    }

    override fun onSelectionChanged(position: Int?) {
        selectionListener?.onSelectionChanged(position)
    }

    fun setSelectionListener(listener: HuiFsOptionPickerSelectionListener?) {
        selectionListener = listener
    }

    private class EgaFsOptionAdapter(private val context: Context) :
        RecyclerView.Adapter<EgaFsOptionAdapter.ViewHolder>() {

        private var listener: HuiFsOptionPickerSelectionListener? = null
        var items: List<EgaFsOptions> = listOf()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        var selectedPositions = mutableListOf<Int>()
        var selectedStrings = mutableListOf<String>()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View =
                parent.inflate(R.layout.ega_common_component_fs_option_picker_item)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val option = items[position]
            if (selectedPositions.contains(position)) {
                holder.textView.setBackgroundResource(R.drawable.ega_common_fs_option_bg_selected)
                holder.textView.setTextColor(
                    ContextCompat.getColor(context, R.color.ega_hui_onBrandBase)
                )
            } else {
                holder.textView.setBackgroundResource(R.drawable.ega_common_fs_option_bg)
                holder.textView.setTextColor(
                    ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
                )
            }
            holder.textView.text = option.text
            // The position is the one captured when this row was bound. The whole list is rebound
            // after each click, so every row's colours follow the new selection.
            holder.textView.setOnClickListener { view ->
                if (selectedPositions.contains(position)) {
                    selectedPositions.remove(position)
                } else {
                    selectedPositions.add(position)
                }
                // Strings are rebuilt in the order the positions were selected. For example,
                // clicking 3 and then 1 gives the texts of items 3 and 1. The listener receives
                // the clicked position whether it was added or removed.
                selectedStrings = mutableListOf()
                selectedPositions.forEach { selectionPosition ->
                    selectedStrings.add(items[selectionPosition].text)
                }
                listener?.onSelectionChanged(position)
                notifyDataSetChanged()
            }
        }

        fun setListener(listener: HuiFsOptionPickerSelectionListener) {
            this.listener = listener
        }

        class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            val textView = item as TextView
        }
    }

    interface EgaFsOptions {
        val text: String
    }
}
