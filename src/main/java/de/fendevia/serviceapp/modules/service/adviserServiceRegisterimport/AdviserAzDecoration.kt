/*
 * Draws a sticky section header over an A–Z RecyclerView. On every draw pass it takes the first
 * two attached children and asks the adapter for the top child's section name and the position
 * where the next section starts. It then measures one shared header view to the top child's width
 * and draws it translated on the canvas. When the second child starts the next section, the header
 * slides upward with it.
 */
package de.fendevia.serviceapp.modules.service.adviserServiceRegisterimport

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.modules.service.adviser.AdviserAzAdapter

import kotlin.math.max

class AdviserAzDecoration(
    private val adapter: AdviserAzAdapter,
    root: View): RecyclerView.ItemDecoration() {

    /**
     * One inflated header is reused for every frame. root must be the RecyclerView itself or the
     * cast throws, and false keeps the header unattached.
     */
    private val headerView = LayoutInflater.from(root.context)
        .inflate(R.layout.adviser_az_list_section, (root as RecyclerView), false)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val topChild = parent.getChildAt(0)
        val secondChild = parent.getChildAt(1)
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        val secondChildPosition = parent.getChildAdapterPosition(secondChild)
        // If the second visible child sits at this adapter position, a new section begins right
        // below the top child.
        val nextPositionToCheck = adapter.getPositionOfNextSection(topChildPosition)
        val sectionName = adapter.getSectionNameForPosition(topChildPosition)

        headerView.findViewById<HEKTextView>(R.id.serviceRegisterSectionTitle).text = sectionName
        // The header is measured and laid out again each frame so its width follows the top child.
        layoutHeaderView(topChild)

        if (secondChildPosition == nextPositionToCheck) {
            drawHeaderView(canvas, topChild, secondChild)
        } else {
            drawHeaderView(canvas, topChild, null)
        }
    }

    private fun layoutHeaderView(topView: View?) {
        headerView.let { v ->
            if (topView != null) {
                // The width is fixed to the top child and the height is unspecified, so the header
                // takes its natural height at y = 0 and is shifted only when drawn.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(
                    topView.width, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED)
                v.measure(widthSpec, heightSpec)
                val height = v.measuredHeight
                v.layout(topView.left, 0, topView.right, height)
            }
        }
    }

    private fun drawHeaderView(
        canvas: Canvas,
        topView: View?,
        secondChild: View?) {
        // Saving and restoring keeps the translation from affecting later drawing on the same
        // canvas.
        canvas.save()
        val top = calculateHeaderTop(topView, secondChild)
        canvas.translate(0f, top)
        headerView.draw(canvas)
        canvas.restore()
    }

    // Pushes the sticky header up while the next section's first item scrolls into it
    private fun calculateHeaderTop(
        topView: View?,
        secondChild: View?): Float {
        return secondChild?.let {
            // The header is laid out from 0, so its bottom equals its height.
            val headerHeight = headerView.bottom
            val secondChildMotion = secondChild.findViewById<View>(headerView.id)
            // The push is skipped only when the second child holds a view with the header's id
            // whose visibility is GONE.
            if (secondChildMotion == null || secondChildMotion.visibility != View.GONE) {
                if (secondChild.top <= headerHeight) {
                    // For a 48 px header and a second child at top 30, this returns -18, so the
                    // header is drawn 18 px above the list top.
                    return@let secondChild.top - headerHeight
                }
            }
            // Otherwise the header is pinned at the top child's top, clamped so a child scrolled
            // to -20 still gives 0.
            return@let max(topView?.top ?: 0, 0)
        }?.toFloat() ?: max(topView?.top ?: 0, 0).toFloat()
    }
}
