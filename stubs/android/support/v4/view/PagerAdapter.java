// Stand-in for the old support library's android.support.v4.view.PagerAdapter, which the served
// material-calendarview 1.4.3 extends; it is androidx.viewpager.widget.PagerAdapter under the old name.
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
