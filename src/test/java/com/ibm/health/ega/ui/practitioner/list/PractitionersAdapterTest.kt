package com.ibm.health.ega.ui.practitioner.list

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The practitioners list of the health record: a row of a practitioner who is not connected is a swipe
 * row; swiping it to the left reveals its "hide" action, which hides that practitioner.
 */
@RunWith(RobolectricTestRunner::class)
class PractitionersAdapterTest {

    private val weber = PractitionerPresentation(identifier = "p-1", name = "Dr. Weber", speciality = "Allgemeinmedizin")
    private val connected = PractitionerPresentation(identifier = "p-2", name = "Dr. Kaya", speciality = "Kardiologie", connected = true)

    @Test
    fun swipeRevealsHideAndHideHidesThePractitioner() {
        val opened = mutableListOf<PractitionerPresentation>()
        val hidden = mutableListOf<PractitionerPresentation>()
        val adapter = PractitionersAdapter({}, { opened.add(it) }, { hidden.add(it) })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(de.fendevia.serviceapp.R.style.AppTheme)
        // the practitioners screen's own list, which takes its layout manager from the layout
        activity.setContentView(R.layout.ega_practitioner_practitioners_fragment)
        // (its header's action cards, which the presenter shows one at a time, are left out)
        activity.findViewById<View>(R.id.ega_practitioners_content).visibility = View.GONE
        val list = activity.findViewById<RecyclerView>(R.id.ega_practitioners_fragment_recycler)
        list.adapter = adapter
        adapter.displayPractitioners(mutableListOf(weber, connected), null)
        idle()

        // the connected practitioner's row has no swipe menu
        assertFalse(list.getChildAt(1) is SwipeLayout)
        val row = list.getChildAt(0) as SwipeLayout
        swipeLeft(row)
        assertEquals(listOf(weber), opened)
        val hide = row.findViewById<View>(R.id.ega_practitioner_hide)
        assertEquals(-hide.width, row.surfaceView.left)

        hide.performClick()
        assertEquals(listOf(weber), hidden)

        // the presenter's rebind with the close payload closes the menu again
        adapter.displayPractitioner(weber, TimelinePayloadType.CloseSwipeMenu)
        idle()
        // the animated close runs on the frames that draw the list
        val frame = Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888))
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            list.draw(frame)
        }
        assertEquals(0, (list.getChildAt(0) as SwipeLayout).surfaceView.left)
        assertEquals(listOf(weber), opened)
    }

    /** A finger drawn slowly from the row's right edge to its middle. */
    private fun swipeLeft(row: View) {
        val y = row.height / 2f
        val startX = row.width - 5f
        val down = SystemClock.uptimeMillis()
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, startX, y, 0))
        for (step in 1..10) {
            SystemClock.sleep(20)
            row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, startX - step * row.width / 20f, y, 0))
        }
        SystemClock.sleep(200)
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, startX - row.width / 2f, y, 0))
        idle()
    }

    private fun idle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
    }
}
