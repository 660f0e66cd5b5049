/*
 * Builds a notification row as a ConstraintLayout that inflates its own item layout. Each property
 * setter stores the value and immediately pushes it into the matching child view. This lets values
 * read from XML attributes in init, or assigned later by an adapter, show at once. The unread dot
 * is driven by isRead. Padding and background are set in code after inflation.
 */
package com.ibm.health.engine.notificationcenter.hui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ibm.health.engine.R
import com.ibm.health.ui.util.readAttributes

class HuiNotificationComponent
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var title = null as String?
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_notification_title).text = value
        }

    var subtitle: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_notification_subtitle).text = value
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.ega_notification_icon).setImageDrawable(value)
        }

    var date: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_notification_date).text = value
        }

    // The initializer does not run the setter. The dot therefore keeps the visibility defined in
    // the layout until isRead is first assigned.
    var isRead: Boolean = true
        set(value) {
            field = value
            findViewById<View>(R.id.ega_notification_unread_dot).isVisible = !value
        }

    // Inflation must come first, because every setter looks up its child by id, and that lookup
    // would fail before the children exist.
    init {
        inflate(context, R.layout.engine_hui_new_notification_item, this)
        // This block only runs when attributes are passed, so views created in code, as the
        // adapter does, skip it. isRead has no attribute here.
        attrs?.readAttributes(R.styleable.EngineNotificationComponent, context) {
            title = getString(R.styleable.EngineNotificationComponent_engine_title)
            subtitle = getString(R.styleable.EngineNotificationComponent_engine_subtitle)
            date = getString(R.styleable.EngineNotificationComponent_engine_date)
            icon = getDrawable(R.styleable.EngineNotificationComponent_engine_icon)
        }

        // Padding order is left, top, right, bottom. Left is zero, while top and bottom share the
        // vertical dimension.
        setPadding(
            0,
            resources.getDimensionPixelOffset(R.dimen.ega_selectable_list_item_vertical_padding),
            resources.getDimensionPixelOffset(R.dimen.ega_selectable_list_item_horizontal_padding),
            resources.getDimensionPixelOffset(R.dimen.ega_selectable_list_item_vertical_padding)
        )
        setBackgroundColor(
            ContextCompat.getColor(context, R.color.ega_hui_backgroundSecondary)
        )
    }
}
