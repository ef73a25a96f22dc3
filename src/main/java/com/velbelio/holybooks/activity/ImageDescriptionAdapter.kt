/*
 * Feeds a ViewPager2 with one page per drawable id in imagePathList. Each page is a
 * ShowFullImageFragment given its position and the whole list, and it picks its own image from
 * them.
 */
package com.velbelio.holybooks.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ImageDescriptionAdapter(
    private val activity: FragmentActivity,
    private val imagePathList: ArrayList<Int>
) : FragmentStateAdapter(activity) {


    override fun getItemCount(): Int {
        return imagePathList.size
    }

    override fun createFragment(position: Int): Fragment {
        return ShowFullImageFragment.newInstance(position,imagePathList)
    }
}
