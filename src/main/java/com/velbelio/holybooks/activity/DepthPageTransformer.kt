package com.velbelio.holybooks.activity

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Only alpha changes with position; MIN_SCALE is not used in this transform.
 */
class DepthPageTransformer : ViewPager2.PageTransformer {
    private val MIN_SCALE = 0.75f
    override fun transformPage(page: View, position: Float) {
        // Position is the page offset in page widths, so -0.5 gives alpha 0.5 and 0.25 gives 0.75.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.alpha = 0f
        } else if (position <= 0) { // [-1,0]
            // Fade the page in.
            page.alpha = position + 1
        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            page.alpha = 1 - position
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.alpha = 0f
        }
    }
}
