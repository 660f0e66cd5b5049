package com.ibm.health.ui

import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * Defines a global notification component.
 * The component is based on the [BaseTransientBottomBar] widget provided by the material design
 * library.
 * It is displayed at the top of the app's "main container view", being dismissed
 * automatically after being presented for a given duration.
 */
class HuiNotificationSnackbar(
    // The parent that contains the whole snackbar view
    parent: CoordinatorLayout,
    // The snackbar content, which is an instance of NotificationSnackbarView
    content: NotificationSnackbarView,
    // Snackbars will be dismissed if they are presented a given duration always.
    // The BaseTransientBottomBar provides "helpful" durations that you can set up in this class,
    // such as ***LENGTH_SHORT*** and ***LENGTH_LONG***.
    // If you would like for this notification to be presented at the top of the app forever,
    // simply pass ***LENGTH_INDEFINITE***
    duration: Int
) : BaseTransientBottomBar<HuiNotificationSnackbar?>(
    parent,
    content,
    content
) {

    /**
     * Secondary constructor
     * Sets up the message, and optionally the icon and background, of the content view.
     *
     * The content view is an instance of NotificationSnackbarView
     * @parentCoordinatorLayout represents the parent holder of the whole snackbar.
     * @contentView is an instance of the NotificationSnackbarView
     * @notificationMessageResId is the internal localized string message
     * @notificationIconResId (optional) is the internal defined UI icon
     * @notificationBackgroundResId (optional) is the internal defined UI background
     */
    constructor(
        parentCoordinatorLayout: CoordinatorLayout,
        contentView: NotificationSnackbarView,
        @StringRes notificationMessageResId: Int,
        @DrawableRes notificationIconResId: Int? = null,
        @ColorRes notificationBackgroundResId: Int? = null,
        duration: Int = LENGTH_SHORT
    ) : this(parentCoordinatorLayout, contentView, duration) {
        // The primary constructor and its init block run before this body, so the layout is
        // already top-anchored when the content is filled in. The icon and background are applied
        // only when given; otherwise the content view keeps them as they are.
        contentView.setText(contentView.resources.getString(notificationMessageResId))
        notificationIconResId?.apply { contentView.setIcon(this) }
        notificationBackgroundResId?.apply { contentView.setBackground(this) }
    }

    init {
        // This is the layout that BaseTransientBottomBar builds around the content view. Its
        // background is cleared so only the content view's own background shows.
        val parent = this.view

        // This view is kind of the parent layout, which extends Snackbar's SnackbarLayout class.
        // In this case, I resize the layout to be top anchored and also make it's background
        // color transparent.
        parent.setBackgroundColor(
            ContextCompat.getColor(
                parent.context,
                android.R.color.transparent
            )
        )

        with(parent) {
            // This setup gives the notification a vertical padding
            val verticalPadding = resources.getDimension(R.dimen.ega_grid_one).toInt()
            // There is no horizontal padding, only top and bottom spacing.
            setPadding(0, verticalPadding, 0, verticalPadding)

            // Forces the parent view to align to top or else we would end up with a
            // vertical bottom align, which is something we don't pretend to
            val params = layoutParams as CoordinatorLayout.LayoutParams
            // The cast assumes the snackbar sits in a CoordinatorLayout; any other layout params
            // type throws here.
            params.gravity = Gravity.TOP
            // The params are assigned back so the gravity change is applied to the layout.
            layoutParams = params
        }

        // Assigning the as "instance level" assigned value to the Snackbar's property
        this.duration = duration
    }

}
