/*
 * These tests drive the home screen under Robolectric: they start it from the manifest's launcher
 * intent and check the chant player, the repeat-count round, ads, the shankh, bell and flower
 * effects, call handling, the drawer, the exit and rate dialogs and the image pager. Before each
 * test, every MediaPlayer is given one second of media and recorded in `players`. launch() takes
 * the newest player as the chant and wraps its completion listener so that `plays` counts finished
 * plays. Time moves only through idle(), one millisecond at a time. Any helper that reads `home`,
 * `chant` or `controller` needs launch() to have run first.
 */
package com.velbelio.holybooks.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.navigation.NavigationView
import com.velbelio.holybooks.R
import com.velbelio.holybooks.activtiy.LoadSounds
import es.claucookie.miniequalizerlibrary.EqualizerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * The application under test; its preferences, package manager and system services are the
     * ones the activity sees.
     */
    private val app = RuntimeEnvironment.getApplication()
    /** Every MediaPlayer the app creates, in order. */
    private val players = ArrayList<MediaPlayer>()
    /**
     * Replaced on each launch(), so pause, stop, destroy and saveInstanceState act on the newest
     * activity only.
     */
    private lateinit var controller: ActivityController<out HomeActivity>
    private lateinit var home: HomeActivity
    /**
     * The last player created during setup; the tests depend on the chant being the newest
     * MediaPlayer once the activity has started.
     */
    private lateinit var chant: MediaPlayer
    /** The chant's finished plays since the last launch. */
    private var plays = 0

    @Before
    fun givePlayersOneSecondOfSound() {
        // Pausing the choreographer ties frame callbacks to the test clock, so animations move
        // only when idle() moves it.
        ShadowChoreographer.setPaused(true)
        // Every data source reports a 1000 ms duration and no preparation delay, so idle(3000) on
        // a playing chant gives three completions, at 1000, 2000 and 3000 ms.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Players are recorded in creation order, so players.last() is always the one the latest
        // tap or launch made.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    /**
     * Starts the activity that the manifest's launcher entry names, as Android does; with [saved],
     * as Android recreates it from its saved state.
     */
    private fun launch(saved: Bundle? = null): HomeActivity {
        // Null if the manifest has no launcher entry, and the !! then fails the test.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // asSubclass throws ClassCastException if the launcher activity is not a HomeActivity.
        val activityClass = Class.forName(intent.component!!.className).asSubclass(HomeActivity::class.java)
        val built = Robolectric.buildActivity(activityClass, intent)
        // setup() runs create, start, postCreate, resume and visible; setup(saved) also hands the
        // bundle to onCreate and onRestoreInstanceState.
        controller = if (saved == null) built.setup() else built.setup(saved)
        home = controller.get()
        chant = players.last()
        // The count restarts at zero for every launch, so each activity's rounds are counted on
        // their own.
        plays = 0
        // Captures the listener the app installed so the wrapper can still call it; that call is
        // what moves the round on, so replacing the listener without it would stop the round after
        // one play.
        val appListener = shadowOf(chant).onCompletionListener
        chant.setOnCompletionListener { plays++; appListener.onCompletion(it) }
        return home
    }

    private fun goOffline() {
        // With no active network info, the ad stub's load fails; only launches made after this
        // call are affected.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    private fun tap(id: Int) = home.findViewById<View>(id).performClick()

    /** Moves the clock on by [millis] a millisecond at a time, so each task runs near its own time. */
    private fun idle(millis: Long) {
        // The first idle() runs tasks that are already due, before any time passes.
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // Stepping rather than jumping lets a callback at 1000 ms post its follow-up from that
        // moment, so chained plays finish at 1000, 2000 and 3000 ms, not all at the end of the
        // jump.
        repeat(millis.toInt()) { looper.idleFor(Duration.ofMillis(1)) }
    }

    /**
     * The resource id that the play button's drawable was inflated from.
     */
    private fun playIcon() = shadowOf(home.findViewById<ImageView>(R.id.float_set).drawable).createdFromResId

    private fun barsMoving() = home.findViewById<EqualizerView>(R.id.equalizer_view).isAnimating

    private fun countShown() = home.findViewById<TextView>(R.id.float_fav).text.toString()

    private fun clickDialogButton(dialog: Dialog, which: Int) {
        (dialog as? AlertDialog)?.getButton(which)?.performClick()
            ?: (dialog as android.app.AlertDialog).getButton(which).performClick()
        // Lets dismiss listeners and posted callbacks, such as resuming after an ad, run.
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
        // The repeat count starts at 5 when nothing has been chosen.
        assertEquals("5", countShown())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.adView).visibility)
        // One page for each of the three images in LoadSounds.
        assertEquals(3, home.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)

        goOffline()
        // The second launch starts offline, so its banner is hidden; the first activity is left as
        // it was.
        assertEquals(View.GONE, launch().findViewById<View>(R.id.adView).visibility)
    }

    @Test
    fun playPausesAndResumes() {
        launch()
        tap(R.id.float_set)
        assertTrue(chant.isPlaying)
        // The chant must be loaded from the android.resource URI that LoadSounds builds.
        assertEquals(DataSource.toDataSource(app, Uri.parse(LoadSounds().getSoundPath(app))), shadowOf(chant).dataSource)
        assertEquals(R.drawable.ic_pause_black_24dp, playIcon())
        assertTrue(barsMoving())

        // Plays 400 of the 1000 ms.
        idle(400)
        tap(R.id.float_set)
        assertFalse(chant.isPlaying)
        assertEquals(R.drawable.ic_play_arrow_black_24dp, playIcon())
        assertFalse(barsMoving())

        idle(400)
        tap(R.id.float_set)
        assertTrue(chant.isPlaying)
        // Resuming keeps the position, and the 400 ms spent paused did not move it.
        assertEquals(400, chant.currentPosition)
        assertTrue(barsMoving())
    }

    @Test
    fun roundPlaysTheCountWithAnAdAfterTheThirdPlay() {
        launch()
        tap(R.id.float_set)
        // Three one-second plays; after the third, the round waits for the ad instead of playing
        // the fourth.
        idle(3000)
        assertEquals(3, plays)
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        assertFalse(chant.isPlaying)

        // Closing the stub ad's dialog fires its dismissed callback, which restarts the chant.
        clickDialogButton(ad, DialogInterface.BUTTON_POSITIVE)
        assertTrue(chant.isPlaying)
        // Plays four and five finish within 2000 ms; the remaining 3000 ms show that nothing plays
        // after the count of 5.
        idle(5000)
        assertRoundOver(5)

        tap(R.id.float_set)
        assertTrue(chant.isPlaying)
        // A new round starts from the beginning of the chant.
        assertEquals(0, chant.currentPosition)
    }

    @Test
    fun roundGoesOnWhenNoAdIsReady() {
        // Offline before launch, so no ad is ready when the third play ends.
        goOffline()
        launch()
        tap(R.id.float_set)
        // Five plays take 5000 ms; the extra 3000 ms show the round does not pause for an ad and
        // stops at five.
        idle(8000)
        assertRoundOver(5)
    }

    @Test
    fun repeatCountIsChosenSavedAndUsed() {
        launch()
        tap(R.id.float_fav)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The current count, 5, is preselected at position 2.
        assertEquals(2, dialog.listView.checkedItemPosition)
        clickDialogButton(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals("5", countShown())
        // Confirming without changing the choice leaves the key absent from the ACCOUNT_SETTINGS
        // preferences.
        assertFalse(app.getSharedPreferences(MyApplication.ACCOUNT_SETTINGS, 0).contains(IntentConstant.REPEAT_COUNT_KEY))

        tap(R.id.float_fav)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks position 0, which shows as "1".
        dialog.listView.performItemClick(null, 0, 0)
        clickDialogButton(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals("1", countShown())
        tap(R.id.float_set)
        idle(3000)
        // With a count of 1, the round stops after one play even though three seconds pass.
        assertRoundOver(1)

        // A new activity reads back the count chosen in the previous one.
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
        // The shankh gets its own new player, loaded from a raw resource.
        assertEquals(R.raw.shankhsound, shadowOf(shankh).sourceResId)
        assertTrue(shankh.isPlaying)
        assertNotNull(home.findViewById<View>(R.id.sankh).animation)
        assertFalse(chant.isPlaying)

        // The shankh ends at 1000 ms and the chant is due back a second later, so it is still
        // paused at 1900 ms and playing by 2100 ms.
        idle(1900)
        assertFalse(chant.isPlaying)
        idle(200)
        assertTrue(chant.isPlaying)

        // Closed within that second: the released chant player is left alone.
        tap(R.id.sankh)
        // The second shankh ends at 1000 ms, so its resume is still pending at 1500 ms when the
        // activity is destroyed.
        idle(1500)
        controller.pause().stop().destroy()
        // ASSERT makes any call on the released chant player throw, so the test fails if the
        // pending resume runs after destroy.
        shadowOf(chant).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT
        idle(1000)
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
        // No new player means the second tap made no sound while the first one played.
        assertSame(bell, players.last())
        assertNull(home.findViewById<View>(R.id.bell2).animation)

        idle(3000)
        // The bell does not start the chant, even after it finishes.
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
        // A ringing call pauses the chant; an idle state resumes it.
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING)
        idle(100)
        assertFalse(chant.isPlaying)
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        idle(100)
        assertTrue(chant.isPlaying)

        tap(R.id.bell1)
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        idle(100)
        // Off-hook also pauses the bell's player, the newest one.
        assertFalse(players.last().isPlaying)

        // A closed screen no longer hears calls: its released chant player is left alone.
        controller.pause().stop().destroy()
        // ASSERT makes the test fail if a call-state change reaches the destroyed activity and
        // touches its released player.
        shadowOf(chant).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        idle(100)
    }

    private fun drawer() = home.findViewById<DrawerLayout>(R.id.drawer_layout)

    /** Lets the drawer's slide finish: Robolectric draws no frames, so this does what drawing would. */
    private fun settleDrawer() {
        idle(1000)
        // Robolectric draws no frames, so the slide is advanced by calling computeScroll here.
        drawer().computeScroll()
        idle(100)
    }

    /** Opens the drawer and picks [id] as a user would; gives the screen that the item starts. */
    private fun chooseFromDrawer(id: Int): Intent? {
        // Opens without animation, so the drawer is open at once.
        drawer().openDrawer(GravityCompat.START, false)
        // Runs the NavigationView's item-selected handling, as a tap on that item would.
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        settleDrawer()
        // Every item tried must also close the drawer.
        assertFalse(drawer().isDrawerOpen(GravityCompat.START))
        // Takes and removes the next started intent; null when the item starts nothing.
        return shadowOf(home).nextStartedActivity
    }

    private fun sharedText(chooser: Intent): String {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun drawerMenuStartsEachPageAndCloses() {
        launch()
        val store = "market://details?id=" + app.packageName
        val rate = chooseFromDrawer(R.id.nav_rate_us)!!
        assertEquals(store, rate.dataString)
        // Exactly these two flags, no others.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK, rate.flags)
        assertEquals(R.anim.slide_from_right, shadowOf(home).pendingTransitionEnterAnimationResourceId)
        assertEquals(R.anim.slide_to_left, shadowOf(home).pendingTransitionExitAnimationResourceId)

        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio",
            chooseFromDrawer(R.id.nav_moreapps)!!.dataString)

        val text = sharedText(chooseFromDrawer(R.id.nav_share)!!)
        assertTrue(text.contains(app.getString(R.string.app_name)))
        assertTrue(text.contains("http://play.google.com/store/apps/details?id=" + app.packageName))
        home.shareContent("Om")
        // shareContent puts the given text and a blank line before the same share message the menu
        // uses.
        assertEquals("Om\n\n" + text, sharedText(shadowOf(home).nextStartedActivity))

        // The disclaimer starts no activity; it shows a dialog with the discl string instead.
        assertNull(chooseFromDrawer(R.id.nav_disclaimer))
        val disclaimer = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.discl), disclaimer.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // With no store app to answer, Rate Us opens the store's web page.
        val web = "http://play.google.com/store/apps/details?id=" + app.packageName
        // With checkActivities on, starting an intent that no activity resolves throws; only the
        // web URL has a resolver here, so the market link fails and the app falls back to the web
        // page.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        assertEquals(web, chooseFromDrawer(R.id.nav_rate_us)!!.dataString)
    }

    @Test
    fun backClosesTheDrawerElseAsksToExit() {
        launch()
        // Marks the rate prompt as done, so back goes straight to the exit dialog.
        MyApplication.instance.saveBoolean("isDone", true)
        drawer().openDrawer(GravityCompat.START, false)
        home.onBackPressed()
        settleDrawer()
        assertFalse(drawer().isDrawerOpen(GravityCompat.START))
        // Closing the drawer uses up the back press, so no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog())

        home.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit.isShowing)
        // Online, the exit dialog carries the medium ad view.
        assertNotNull(exit.findViewById<View>(R.id.adView_medium))
        clickDialogButton(exit, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(exit.isShowing)
        assertFalse(home.isFinishing)

        home.onBackPressed()
        val rebuilt = ShadowDialog.getLatestDialog()
        // Each back press builds a new exit dialog instead of showing the old one again.
        assertNotSame(exit, rebuilt)
        clickDialogButton(rebuilt, DialogInterface.BUTTON_POSITIVE)
        assertTrue(home.isFinishing)
        assertEquals(R.anim.slide_from_left, shadowOf(home).pendingTransitionEnterAnimationResourceId)
        assertEquals(R.anim.slide_to_right, shadowOf(home).pendingTransitionExitAnimationResourceId)

        goOffline()
        launch().onBackPressed()
        // Offline, the exit dialog has no medium ad view.
        assertNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.adView_medium))
    }

    /** A back press that shows the exit dialog, cancelled, then the back press after it. */
    private fun backTwice(): Dialog {
        home.onBackPressed()
        // Cancelling, then idling, lets the first dialog's dismissal run before the next back
        // press.
        ShadowDialog.getLatestDialog().cancel()
        idle(100)
        home.onBackPressed()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun ratePromptShowsOnALaterBackUntilOkIsChosen() {
        launch()
        // Without isDone, the second back press shows the rate prompt as a framework AlertDialog;
        // choosing negative still finishes the screen and leaves isDone false.
        clickDialogButton(backTwice() as android.app.AlertDialog, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(home.isFinishing)
        assertFalse(MyApplication.instance.getBoolean("isDone", false))

        launch()
        clickDialogButton(backTwice() as android.app.AlertDialog, DialogInterface.BUTTON_POSITIVE)
        // Choosing positive records isDone, opens the store listing and finishes.
        assertTrue(MyApplication.instance.getBoolean("isDone", false))
        assertEquals("market://details?id=" + app.packageName, shadowOf(home).nextStartedActivity.dataString)
        assertTrue(home.isFinishing)

        launch()
        // Once isDone is set, later back presses show the exit dialog (an AndroidX AlertDialog)
        // instead of the prompt.
        assertTrue(backTwice() is AlertDialog)
    }

    private fun imageShown(position: Int): Int {
        // Finds the page fragment whose POSITION argument matches; first() throws if no such page
        // is attached.
        val page = home.supportFragmentManager.fragments.filterIsInstance<ShowFullImageFragment>()
            .first { it.requireArguments().getInt(IntentConstant.POSITION) == position }
        return shadowOf(page.requireView().findViewById<ImageView>(R.id.im_design).drawable).createdFromResId
    }

    @Test
    fun pagesShowTheImagesInOrderAlsoWhenRecreated() {
        launch()
        val images = LoadSounds().images
        val pager = home.findViewById<ViewPager2>(R.id.view_pager)
        // Swiping is off, so only code can turn the pages.
        assertFalse(pager.isUserInputEnabled)
        for (i in images.indices) {
            // Jumps without smooth scrolling; idle(100) then lets the page's fragment attach and
            // bind.
            pager.setCurrentItem(i, false)
            idle(100)
            assertEquals(images[i], imageShown(i))
        }

        val saved = Bundle()
        controller.saveInstanceState(saved)
        launch(saved)
        idle(100)
        // After recreation from the saved bundle, the restored last page still shows the last
        // image.
        assertEquals(images.last(), imageShown(images.lastIndex))
    }

    @Test
    fun timerTurnsThePageEveryNineSeconds() {
        launch()
        val pager = home.findViewById<ViewPager2>(R.id.view_pager)
        // The test waits in real time rather than on the looper clock; idle(100) then runs what
        // the timer posted. At 10.5 s one 9 s tick has passed, giving page 1.
        Thread.sleep(10_500)
        idle(100)
        assertEquals(1, pager.currentItem)
        Thread.sleep(18_000)
        idle(100)
        // At 28.5 s, ticks at 9, 18 and 27 s make three turns over three pages, wrapping back to
        // 0.
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun depthTransformerFadesPagesByPosition() {
        val page = View(app)
        val transformer = DepthPageTransformer()
        // Pages at or beyond one page width away are invisible (alpha 0); closer pages fade with
        // distance, e.g. -0.5 gives 1 + (-0.5) = 0.5 and 0.25 gives 1 - 0.25 = 0.75.
        for ((position, alpha) in listOf(-1.5f to 0f, -0.5f to 0.5f, 0.25f to 0.75f, 1.5f to 0f)) {
            transformer.transformPage(page, position)
            assertEquals(alpha, page.alpha, 0.001f)
        }
    }
}

