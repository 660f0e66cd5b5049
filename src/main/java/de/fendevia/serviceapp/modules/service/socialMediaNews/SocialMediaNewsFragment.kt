/*
 * Shows a screen of social media buttons and opens the matching web address in an outside app or
 * browser when one is tapped. onCreateView inflates the layout, then onViewCreated gives one
 * shared SafeOnClickListener to all five buttons. That listener switches on the clicked view's id
 * and passes the matching URL string resource to ExternalUtil.showUrl.
 */
package de.fendevia.serviceapp.modules.service.socialMediaNews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.SafeOnClickListener
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.tools.ExternalUtil

class SocialMediaNewsFragment : BaseFragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.service_social_media_news_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // One listener instance serves all five buttons. A null view, or an id outside the five cases,
    // matches no branch of the when, so nothing happens.
    val listener = object : SafeOnClickListener(this) {
      override fun safeOnClick(view: View?) {
        when (view?.id) {
          R.id.facebook -> {
            ExternalUtil.showUrl(
              this@SocialMediaNewsFragment,
              R.string.service_item_social_media_news_facebook_url
            )
          }
          R.id.instagram -> {
            ExternalUtil.showUrl(
              this@SocialMediaNewsFragment,
              R.string.service_item_social_media_news_instagram_url
            )
          }
          R.id.twitter -> {
            ExternalUtil.showUrl(
              this@SocialMediaNewsFragment,
              R.string.service_item_social_media_news_twitter_url
            )
          }
          R.id.youtube -> {
            ExternalUtil.showUrl(
              this@SocialMediaNewsFragment,
              R.string.service_item_social_media_news_youtube_url
            )
          }
          R.id.xing -> {
            ExternalUtil.showUrl(
              this@SocialMediaNewsFragment,
              R.string.service_item_social_media_news_xing_url
            )
          }
        }
      }
    }

    // requireView() returns the view that onCreateView just inflated. Each id must resolve to a
    // view in that layout, or setOnClickListener throws on the null result.
    requireView().findViewById<HEKNavigationButton>(R.id.facebook).setOnClickListener(listener)
    requireView().findViewById<HEKNavigationButton>(R.id.instagram).setOnClickListener(listener)
    requireView().findViewById<HEKNavigationButton>(R.id.twitter).setOnClickListener(listener)
    requireView().findViewById<HEKNavigationButton>(R.id.youtube).setOnClickListener(listener)
    requireView().findViewById<HEKNavigationButton>(R.id.xing).setOnClickListener(listener)
  }

  /**
   * This always returns true, so the screen always asks for back navigation to be shown.
   */
  override val isBackNavigationVisible: Boolean get() {
    return true
  }
}
