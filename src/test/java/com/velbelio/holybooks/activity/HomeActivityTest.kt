package com.velbelio.holybooks.activity

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.velbelio.holybooks.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the activity that the manifest's launcher entry names, as Android does. */
    private fun launch(): HomeActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(intent.component!!.className).asSubclass(HomeActivity::class.java)
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    @Test
    fun opensHomeScreen() {
        val home = launch()
        assertEquals(app.getString(R.string.app_name), home.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("5", home.findViewById<TextView>(R.id.float_fav).text.toString())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.adView).visibility)
        assertEquals(3, home.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(View.GONE, launch().findViewById<View>(R.id.adView).visibility)
    }
}
