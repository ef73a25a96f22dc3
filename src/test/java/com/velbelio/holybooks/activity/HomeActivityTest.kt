package com.velbelio.holybooks.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.velbelio.holybooks.R
import com.velbelio.holybooks.activtiy.LoadSounds
import es.claucookie.miniequalizerlibrary.EqualizerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /** Every MediaPlayer the app creates, in order. */
    private val players = ArrayList<MediaPlayer>()
    private lateinit var home: HomeActivity
    private lateinit var chant: MediaPlayer
    /** The chant's finished plays since the last launch. */
    private var plays = 0

    @Before
    fun givePlayersOneSecondOfSound() {
        ShadowChoreographer.setPaused(true)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    /** Starts the activity that the manifest's launcher entry names, as Android does. */
    private fun launch(): HomeActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(intent.component!!.className).asSubclass(HomeActivity::class.java)
        home = Robolectric.buildActivity(activityClass, intent).setup().get()
        chant = players.last()
        plays = 0
        val appListener = shadowOf(chant).onCompletionListener
        chant.setOnCompletionListener { plays++; appListener.onCompletion(it) }
        return home
    }

    private fun goOffline() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    private fun tap(id: Int) = home.findViewById<View>(id).performClick()

    /** Moves the clock on by [millis] a millisecond at a time, so each task runs near its own time. */
    private fun idle(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        repeat(millis.toInt()) { looper.idleFor(Duration.ofMillis(1)) }
    }

    private fun playIcon() = shadowOf(home.findViewById<ImageView>(R.id.float_set).drawable).createdFromResId

    private fun barsMoving() = home.findViewById<EqualizerView>(R.id.equalizer_view).isAnimating

    private fun countShown() = home.findViewById<TextView>(R.id.float_fav).text.toString()

    private fun clickDialogButton(dialog: Dialog, which: Int) {
        (dialog as? AlertDialog)?.getButton(which)?.performClick()
            ?: (dialog as android.app.AlertDialog).getButton(which).performClick()
        idle(100)
    }

    private fun assertRoundOver(expectedPlays: Int) {
        assertEquals(expectedPlays, plays)
        assertFalse(chant.isPlaying)
        assertEquals(R.drawable.ic_play_arrow_black_24dp, playIcon())
        assertFalse(barsMoving())
    }

    @Test
    fun opensHomeScreen() {
        launch()
        assertEquals(app.getString(R.string.app_name), home.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("5", countShown())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.adView).visibility)
        assertEquals(3, home.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)

        goOffline()
        assertEquals(View.GONE, launch().findViewById<View>(R.id.adView).visibility)
    }

    @Test
    fun playPausesAndResumes() {
        launch()
        tap(R.id.float_set)
        assertTrue(chant.isPlaying)
        assertEquals(DataSource.toDataSource(app, Uri.parse(LoadSounds().getSoundPath(app))), shadowOf(chant).dataSource)
        assertEquals(R.drawable.ic_pause_black_24dp, playIcon())
        assertTrue(barsMoving())

        idle(400)
        tap(R.id.float_set)
        assertFalse(chant.isPlaying)
        assertEquals(R.drawable.ic_play_arrow_black_24dp, playIcon())
        assertFalse(barsMoving())

        idle(400)
        tap(R.id.float_set)
        assertTrue(chant.isPlaying)
        assertEquals(400, chant.currentPosition)
        assertTrue(barsMoving())
    }

    @Test
    fun roundPlaysTheCountWithAnAdAfterTheThirdPlay() {
        launch()
        tap(R.id.float_set)
        idle(3000)
        assertEquals(3, plays)
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        assertFalse(chant.isPlaying)

        clickDialogButton(ad, DialogInterface.BUTTON_POSITIVE)
        assertTrue(chant.isPlaying)
        idle(5000)
        assertRoundOver(5)

        tap(R.id.float_set)
        assertTrue(chant.isPlaying)
        assertEquals(0, chant.currentPosition)
    }

    @Test
    fun roundGoesOnWhenNoAdIsReady() {
        goOffline()
        launch()
        tap(R.id.float_set)
        idle(8000)
        assertRoundOver(5)
    }

    @Test
    fun repeatCountIsChosenSavedAndUsed() {
        launch()
        tap(R.id.float_fav)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(2, dialog.listView.checkedItemPosition)
        clickDialogButton(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals("5", countShown())
        assertFalse(app.getSharedPreferences(MyApplication.ACCOUNT_SETTINGS, 0).contains(IntentConstant.REPEAT_COUNT_KEY))

        tap(R.id.float_fav)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 0, 0)
        clickDialogButton(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals("1", countShown())
        tap(R.id.float_set)
        idle(3000)
        assertRoundOver(1)

        launch()
        assertEquals("1", countShown())
        tap(R.id.float_set)
        idle(3000)
        assertRoundOver(1)
    }

    @Test
    fun shankhPausesTheChantUntilASecondAfterItEnds() {
        launch()
        tap(R.id.float_set)
        tap(R.id.sankh)
        val shankh = players.last()
        assertEquals(R.raw.shankhsound, shadowOf(shankh).sourceResId)
        assertTrue(shankh.isPlaying)
        assertNotNull(home.findViewById<View>(R.id.sankh).animation)
        assertFalse(chant.isPlaying)

        idle(1900)
        assertFalse(chant.isPlaying)
        idle(200)
        assertTrue(chant.isPlaying)
    }

    @Test
    fun bellRingsAndIgnoresTapsWhileASoundPlays() {
        launch()
        tap(R.id.bell1)
        val bell = players.last()
        assertEquals(R.raw.bell, shadowOf(bell).sourceResId)
        assertTrue(bell.isPlaying)
        assertNotNull(home.findViewById<View>(R.id.bell1).animation)

        tap(R.id.bell2)
        assertSame(bell, players.last())
        assertNull(home.findViewById<View>(R.id.bell2).animation)

        idle(3000)
        assertFalse(chant.isPlaying)
    }

    @Test
    fun flowersShowThenHide() {
        launch()
        val flowers = home.findViewById<LottieAnimationView>(R.id.im_flower_lottie)
        tap(R.id.im_flower)
        assertEquals(View.VISIBLE, flowers.visibility)
        assertTrue(flowers.isAnimating)
        tap(R.id.im_flower)
        assertEquals(View.GONE, flowers.visibility)
        assertFalse(flowers.isAnimating)
    }

    @Test
    fun callsPauseThePlayersAndIdleResumesTheRound() {
        launch()
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        tap(R.id.float_set)
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING)
        idle(100)
        assertFalse(chant.isPlaying)
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        idle(100)
        assertTrue(chant.isPlaying)

        tap(R.id.bell1)
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        idle(100)
        assertFalse(players.last().isPlaying)
    }
}
