/*
 * Shows the adviser feed archive: it inflates the archive layout, sets the background image and
 * appends a card for each feed item past the preview ones into the container.
 * AdviserFeedFactory.initialize must have run first, or reading its lateinit items throws.
 */
package de.fendevia.serviceapp.modules.service.adviser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.BottomCropImageView

class AdviserFeedArchiveFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.adviser_feed_archive_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<BottomCropImageView>(R.id.backgroundImage)
            .setImageResource(R.drawable.bg_more)
        // The cast throws if the hosting activity is not a MainActivity. Archive cards start at
        // the sixth feed item, so with 8 items three cards are added in feed order.
        AdviserFeedFactory.generateArchiveItems(
            navigator = (activity as MainActivity).navigator,
            context = requireContext()).forEach {
            requireView().findViewById<LinearLayout>(R.id.container).addView(it)
        }
    }
}
