/*
 * Shows a heading and a scrollable list of text options, of which at most one is selected. The
 * items and the selection live in the private adapter. This view forwards them, scrolls to a
 * selection made in code, and relays the adapter's selection events to a listener set with
 * setSelectionListener. The measure override lets the list lay out every option when a scrolling
 * parent gives an open height.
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

class HuiFsOptionPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), HuiFsOptionPickerSelectionListener {

    private val adapter = EgaFsOptionAdapter(context)

    /**
     * Needs the layout inflated in init. Init always assigns this property, from the ega_title
     * attribute or an empty string.
     */
    var heading: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_fs_option_heading).text = value
            findViewById<TextView>(R.id.ega_fs_option_heading).run {
                visibility = field.isNotEmpty().toVisibility()
            }
        }

    var items: List<EgaFsOption>
        get() = adapter.items
        set(value) {
            adapter.items = value
        }

    /**
     * All rows are redrawn, so only the row at this index is highlighted, and a null or negative
     * value highlights none. selectedString is updated only for a non-negative index, which must
     * lie within items; for example, 2 gives items[2].text. Null leaves selectedString as it was.
     */
    var selectedPosition: Int?
        get() = adapter.selectedPosition
        set(value) {
            adapter.selectedPosition = value
            adapter.notifyDataSetChanged()
            selectedPosition?.let {
                if (it >= 0) {
                    selectedString = items[it].text
                }
                findViewById<RecyclerView>(R.id.ega_fs_option_list).scrollToPosition(it)
            }
        }

    /**
     * Only this class and the adapter's click handler change the value; callers can only read it.
     */
    var selectedString: String?
        get() = adapter.selectedString
        private set(value) {
            adapter.selectedString = value
        }

    private var selectionListener: HuiFsOptionPickerSelectionListener? = null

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

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A scrolling parent measures with UNSPECIFIED but hands on the height left in its window;
        // the list's LinearLayoutManager lays out no more options than that height holds, so the
        // hint is dropped and every option is laid out.
        val heightSpec = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun onSelectionChanged(position: Int?) {
        selectionListener?.onSelectionChanged(position)
    }

    /**
     * Has the same effect as setSelectionListener(null).
     */
    fun removeSelectionListener() {
        selectionListener = null
    }

    fun setSelectionListener(listener: HuiFsOptionPickerSelectionListener?) {
        selectionListener = listener
    }

    private class EgaFsOptionAdapter(private val context: Context) :
        RecyclerView.Adapter<EgaFsOptionAdapter.ViewHolder>() {

        private var listener: HuiFsOptionPickerSelectionListener? = null
        /**
         * Replacing the list redraws every row but keeps selectedPosition, which then refers to
         * whatever item is at that index in the new list.
         */
        var items: List<EgaFsOption> = listOf()
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        var selectedPosition: Int? = null
        var selectedString: String? = null

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View =
                parent.inflate(R.layout.ega_common_component_fs_option_picker_item)
            return ViewHolder(view)
        }

        /**
         * Each bind sets the background, colour, text and click handler afresh, because a recycled
         * view still carries the previous row's state.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val option = items[position]
            if (selectedPosition == position) {
                holder.textView.setBackgroundResource(R.drawable.ega_common_fs_option_bg_selected)
                holder.textView.setTextColor(
                    ContextCompat.getColor(context, R.color.ega_hui_onBrandBase)
                )
            } else {
                holder.textView.setBackgroundResource(R.drawable.ega_common_fs_option_bg)
                holder.textView.setTextColor(
                    ContextCompat.getColor(context, R.color.ega_hui_onBackground100)
                )
            }
            holder.textView.text = option.text
            holder.textView.setOnClickListener { view ->
                // Clicking the selected option again clears the selection
                selectedPosition = if (selectedPosition == position) {
                    null
                } else {
                    position
                }
                // On deselection selectedString is not cleared, and the listener receives null
                // rather than the clicked position.
                selectedPosition?.let {
                    selectedString = items[it].text
                }
                listener?.onSelectionChanged(selectedPosition)
                // Every row is rebound because the previously highlighted row must also be redrawn
                // in plain colours.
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

    interface EgaFsOption {
        val text: String
    }
}
