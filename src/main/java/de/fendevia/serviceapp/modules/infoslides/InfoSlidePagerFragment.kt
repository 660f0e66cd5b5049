/*
 * Hosts a two-page ViewPager of info slides under a status bar spacer, with back, tab and title
 * bars hidden. Each onStart builds a fresh adapter that records the fragments it creates, so a
 * page listener can reach their views. While the first page is on the left, that listener shifts
 * both slide views by 7% of the scroll distance. Once position 1 is reported, it keeps the last
 * shift and reapplies it whenever the scroll state changes.
 */
package de.fendevia.serviceapp.modules.infoslides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.tools.UiTools

class InfoSlidePagerFragment : BaseFragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    var view = inflater.inflate(R.layout.info_slide_pager_fragment, container, false)
    // Sizes the statusbarBackground view to the status bar height, so the pager content starts
    // below it.
    UiTools.resizeToStatusbar(
      view.findViewById(R.id.statusbarBackground),
      activity
    )
    return view

  }


  override fun onStart() {
    super.onStart()
    // A new adapter is created on every onStart. Clearing the listeners before adding one keeps
    // repeated starts from stacking duplicate parallax listeners.
    val adapter = IntroSlidePagerAdapter(childFragmentManager, this)

    (view?.findViewById<View>(R.id.pager) as ViewPager).adapter = adapter
    (view?.findViewById<View>(R.id.pager) as ViewPager).clearOnPageChangeListeners()
    (view?.findViewById<View>(R.id.pager) as ViewPager)
      .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        // Last horizontal shift applied to both slide views, in pixels.
        var lastOffset = 0F;
        // True while the pager reports position 1, meaning only the second page is visible.
        var isPAgeTwoInForground = false;
        // While the second page is shown, this reapplies the stored shift so both views keep the
        // offset they had when the first page was left.
        override fun onPageScrollStateChanged(state: Int) {
          if (isPAgeTwoInForground) {
            adapter.getFragment(0)?.view?.translationX = lastOffset;
            adapter.getFragment(1)?.view?.translationX = lastOffset;
          }
        }

        override fun onPageScrolled(
          position: Int,
          positionOffset: Float,
          positionOffsetPixels: Int
        ) {
          if (position == 1) {
            isPAgeTwoInForground = true;
          } else {
            isPAgeTwoInForground = false;
            // For example, 500 scrolled pixels give a shift of 35 pixels, which is applied to both
            // slides alike.
            lastOffset = positionOffsetPixels * 0.07F;
            adapter.getFragment(0)?.view?.translationX = lastOffset;
            adapter.getFragment(1)?.view?.translationX = lastOffset;
          }
        }

        override fun onPageSelected(position: Int) {

        }
      })
    (view?.findViewById<View>(R.id.pager) as ViewPager).setCurrentItem(0, false)
  }


  inner class IntroSlidePagerAdapter(
    fragmentManager: FragmentManager,
    val pagerFragment: InfoSlidePagerFragment
  ) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * One slot per page. A slot stays null until getItem has created that page.
     */
    var fragments: Array<Fragment?> = arrayOfNulls(2)

    override fun getItem(position: Int): Fragment {
      var fragment: Fragment
      // Page 0 is InfoSlide2 and page 1 is InfoSlide1, so the slide with the start buttons comes
      // second.
      if (position == 0) {
        fragment = InfoSlide2()
      } else {
        fragment = InfoSlide1()
      }
      fragments[position] = fragment;
      return fragment;
    }

    /**
     * An out-of-range index yields null instead of an exception, which callers already handle
     * through safe calls.
     */
    fun getFragment(position: Int): Fragment? {
      var fragment: Fragment?
      try {
        fragment = fragments.get(position);
      } catch (ex: Exception) {
        fragment = null;
      }
      return fragment;
    }

    /**
     * Must match the size of the fragments array.
     */
    override fun getCount(): Int {
      return 2
    }
  }

  override val isBackNavigationVisible get() = false
  override val isTabBarVisible get() = false
  override val isTitleBarVisible get() = false

}
