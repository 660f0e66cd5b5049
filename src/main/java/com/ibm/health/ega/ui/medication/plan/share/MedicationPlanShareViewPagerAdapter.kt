/*
 * Pager adapter that serves pages from an in-memory fragment list filled by addFragment, with only
 * the current page's fragment resumed.
 */
package com.ibm.health.ega.ui.medication.plan.share

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ibm.health.ega.ui.medication.plan.share.fragments.MedicationPlanShareFragment
import java.util.ArrayList

class MedicationPlanShareViewPagerAdapter internal constructor(
    private val fragmentManager: FragmentManager
) :
    FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun addFragment(fragment: Fragment): Boolean {
        return fragments.add(fragment)
    }

    /**
     * Removes every MedicationPlanShareFragment the manager holds, then empties the list so
     * getCount returns 0.
     */
    fun clearFragments() {
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentManager.fragments.filterIsInstance(MedicationPlanShareFragment::class.java)
            .forEach {
                fragmentTransaction.remove(it)
            }
        // Allowing state loss lets this commit run from onDestroy even after the activity state
        // has been saved, where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss()
        fragments.clear()
    }
}
