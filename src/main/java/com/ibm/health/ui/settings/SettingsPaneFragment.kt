/*
 * A base fragment for a settings pane. onCreateView inflates a SettingsPaneLayout, and
 * onViewCreated makes its background dismiss the pane. onActivityCreated then fills the list from
 * provideItems, using an adapter that reports taps to this fragment's onItemClicked. Subclasses
 * supply the items and handle the clicks, and any override of these lifecycle methods must call
 * super.
 */
package com.ibm.health.ui.settings

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.ui.R
import com.ibm.health.ui.util.addDefaultItemDecoration

/**
 * A base logic class for fragments that pop up on top of the activity in the form of a settings
 * pane.
 */
abstract class SettingsPaneFragment : Fragment(), SettingsPaneAdapter.SettingsClickListener {

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView and onViewCreated, so requireView returns the inflated
        // pane. The item decoration is added even when no context is attached.
        requireView().findViewById<RecyclerView>(R.id.ega_settings_pane_list)
            .addDefaultItemDecoration()

        context?.let { context ->
            requireView().findViewById<RecyclerView>(R.id.ega_settings_pane_list).adapter =
                SettingsPaneAdapter(provideItems(), this, context)

            // SRC_ATOP keeps the icon's shape and fills it with the brand accent color.
            requireView().findViewById<ImageView>(R.id.ega_settings_pane_icon).colorFilter =
                PorterDuffColorFilter(
                    ContextCompat.getColor(context, R.color.ega_hui_brandAccent),
                    PorterDuff.Mode.SRC_ATOP
                )
        }
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout's root must be a SettingsPaneLayout, or this cast throws.
        return inflater.inflate(R.layout.ega_common_settings_pane_fragment, container, false) as SettingsPaneLayout
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FrameLayout>(R.id.ega_settings_pane_bg)
            .setOnClickListener { dismissSettingsPane() }
    }

    /**
     * Returns one string resource id per row, and each id comes back through onItemClicked. It is
     * read when onActivityCreated runs.
     */
    abstract fun provideItems(): List<Int>

    protected fun dismissSettingsPane() {
        // Pops the top entry from the navigator that findNavigator finds.
        findNavigator().pop()
    }
}
