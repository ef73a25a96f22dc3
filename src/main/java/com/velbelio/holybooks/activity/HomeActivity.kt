/*
 * Runs a home screen with several parts: a chant player that repeats one sound a chosen number of
 * times, tap sounds with animations, an auto-turning image pager, banner and interstitial ads, and
 * a navigation drawer. play() starts, pauses or resumes a round. Each completion of mediaPlayer
 * goes through showInterstalScreenAd, which may show an interstitial first, and then through
 * handleRepeateCount, which replays the sound or ends the round. playCount, playCountTemp,
 * isPlaying and isPaused are the state these methods share. Phone calls and tap sounds pause the
 * chant without clearing isPlaying, so it can resume once they end.
 */
package com.velbelio.holybooks.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.navigation.NavigationView
import com.velbelio.holybooks.R
import com.velbelio.holybooks.activtiy.LoadSounds

import es.claucookie.miniequalizerlibrary.EqualizerView

import java.io.IOException
import java.util.Timer

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {
    private var drawer: DrawerLayout? = null
    private var mediaPlayer: MediaPlayer? = null
    private var mediaPlayerOtherSound: MediaPlayer? = null
    private var playIcon: ImageView? = null
    private var countView: TextView? = null
    /**
     * Plays wanted per round, copied from the saved repeat count by setCount. It is read again at
     * each completion, so a new value applies to a round already under way.
     */
    private var playCount = 5
    /**
     * Plays started in the current round: play() sets it to 1 and each repeat in
     * handleRepeateCount adds one.
     */
    private var playCountTemp = 0
    /**
     * True from play() until the round ends or the user pauses. Calls and tap sounds pause the
     * player but leave it true, which is what lets them resume the chant.
     */
    private var isPlaying = false
    /**
     * Set only when the user pauses a sounding chant, so the next play() resumes from the same
     * spot instead of loading the sound again. It is cleared when a round ends.
     */
    private var isPaused = false
    /**
     * Page shown by the auto pager, advanced and wrapped by the Runnable in setAutoPager.
     */
    private var currentPage = 0
    private var mList: ArrayList<Int>? = null
    private var equalizerView : EqualizerView? = null
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Main-thread handler for the delayed chant resume in playOtherSound; onDestroy clears its
     * queue.
     */
    private val handler = Handler( Looper.getMainLooper())
    private var timer: Timer? = null
    /** The call-state listener in use, unregistered in onDestroy. */
    private var telephonyCallback: TelephonyCallback? = null
    /**
     * Listener used below API level 31 instead of telephonyCallback; onDestroy also unregisters
     * it.
     */
    private var phoneStateListener: PhoneStateListener? = null

    /**
     * Counts finished plays toward the interstitial: the ad is tried only at a completion that
     * finds this at a multiple of 3, so with the start value 1 that is the third completion, and
     * again every third one after the ad closes and resets it.
     */
    private var fullScreenAdCount = 1

    /**
     * Loads the banner only when isNetworkAvailable() returns true, and otherwise sets the view to
     * GONE so it takes no layout space.
     */
    private fun initAdmobCode() {
        val mAdView = findViewById<AdView>(R.id.adView)
        if (MyApplication.instance.isNetworkAvailable()) {
            mAdView.visibility = View.VISIBLE
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        } else {
            mAdView.visibility = View.GONE
        }
    }


    /**
     * Lets the user pick a repeat count from the R.array.fontsizevalues strings, which are parsed
     * as whole numbers.
     */
    private fun showCountPopup() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Choose Repeat Count")
        val items = resources.getStringArray(R.array.fontsizevalues)
        var selectedItemValue = 0

        // The saved count (default 5) is matched as a string. If it is not among the items,
        // indexOf gives -1 and no item starts checked.
        val currentSelectedIndex =
            items.indexOf(MyApplication.instance.getInt(IntentConstant.REPEAT_COUNT_KEY, 5).toString())
        builder.setSingleChoiceItems(items, currentSelectedIndex) { dialog, which -> selectedItemValue = items[which].toInt() }
        // selectedItemValue stays 0 unless an item is tapped, so APPLY without a tap keeps the
        // saved count.
        builder.setPositiveButton("APPLY") { dialog, which ->
            if (selectedItemValue != 0) {
                MyApplication.instance.saveInt(IntentConstant.REPEAT_COUNT_KEY, selectedItemValue)
                setCount()
            }
        }
        builder.setNegativeButton("Cancel", null)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Starts an asynchronous load. mInterstitialAd holds the ad once it is loaded and is null
     * after a failure, which showFullScreenAd treats as no ad ready.
     */
    private fun loadFullScreenAd() {
        val adRequest = AdRequest.Builder().build()

         InterstitialAd.load(this,getString(R.string.FULL_SCREEN_AD), adRequest, object: InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {

                mInterstitialAd = interstitialAd
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                mInterstitialAd = null
            }
        })
    }

    /**
     * Shows the loaded interstitial before the next repeat. The round goes on through
     * handleRepeateCount only once the ad is dismissed or fails to show, so the chant waits while
     * the ad is on screen.
     */
    private fun showFullScreenAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd!!.fullScreenContentCallback = object: FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    fullScreenAdCount = 1
                    loadFullScreenAd()
                    handleRepeateCount()
                }

                // The count is not reset here, so it stays at a multiple of 3 and the next
                // completion tries an ad again.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    loadFullScreenAd()
                    handleRepeateCount()
                }

                override fun onAdShowedFullScreenContent() {
                    // An interstitial can be shown only once, so the reference is dropped as soon
                    // as it is on screen; the next ad comes from the load started when this one is
                    // dismissed.
                    mInterstitialAd = null
                }
            }
            mInterstitialAd!!.show(this)
        } else {
            // No ad ready: a new load starts and the current round goes on.
            loadFullScreenAd()
            handleRepeateCount()
        }
    }

    /**
     * Entry point for each mediaPlayer completion. Both branches end in handleRepeateCount, the
     * first only after the ad step.
     */
    private fun showInterstalScreenAd(){


        if(fullScreenAdCount %  3 == 0){
            showFullScreenAd()
        }else{
            fullScreenAdCount ++
            handleRepeateCount()
        }
    }

    /**
     * Registers for call-state changes so that calls pause the chant. API level 31 and above use a
     * TelephonyCallback run on the main executor; older versions use PhoneStateListener. The
     * registered object is kept in a field so onDestroy can remove it.
     */
    private fun listenPhoneState() {
        val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            class PhoneCallStateCallback: TelephonyCallback(), TelephonyCallback.CallStateListener {
                override fun onCallStateChanged(state: Int) {
                    phoneStateChange(state)
                }
            }
            telephonyManager.registerTelephonyCallback(mainExecutor, PhoneCallStateCallback().also { telephonyCallback = it })
        } else {
            val phoneStateListener = object : PhoneStateListener() {
                override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                    phoneStateChange(state)
                }
            }
            this.phoneStateListener = phoneStateListener
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }
    /**
     * Reads the saved repeat count (default 5) into playCount and shows it on countView. Called at
     * start and after the dialog saves a new value.
     */
    private fun setCount() {
        val count =  MyApplication.instance.getInt(IntentConstant.REPEAT_COUNT_KEY, 5)
        playCount = count
        if (countView != null) {
            countView!!.text = ""+count
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.title = getString(R.string.app_name)
        }
        createAlertDialog()
        initAdmobCode()
        // The interstitial load starts here so an ad may be ready by the third completion.
        loadFullScreenAd()
        drawer = findViewById(R.id.drawer_layout)
        val toggle: ActionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        if (drawer != null) drawer!!.addDrawerListener(toggle)
        toggle.syncState()
        val navigationView: NavigationView = findViewById(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)
        // The completion listener drives the repeat loop: each time the sound ends,
        // showInterstalScreenAd decides whether an ad comes first, and then handleRepeateCount
        // replays the sound or ends the round.
        mediaPlayer =  MediaPlayer().apply {
            setOnCompletionListener { showInterstalScreenAd() }
        }
        playIcon = findViewById(R.id.float_set)
        if (playIcon != null) {
            playIcon!!.setOnClickListener { view: View? -> play() }
        }
        countView = findViewById(R.id.float_fav)
        setCount()
        countView?.setOnClickListener { view -> showCountPopup() }
        val sankhImageView: ImageView = findViewById(R.id.sankh)
        // The conch plays even while another tap sound runs, replacing that player. The bells
        // below ignore taps while a tap sound is playing.
        sankhImageView.setOnClickListener { view ->
            playOtherSound(
                resources.getIdentifier(
                    "shankhsound",
                    "raw",
                    packageName
                )
            )
            sankhAnimation(sankhImageView)
        }
        val bell1: ImageView = findViewById(R.id.bell1)
        bell1.setOnClickListener(View.OnClickListener {
            if (mediaPlayerOtherSound != null) {
                if (mediaPlayerOtherSound!!.isPlaying) {
                    return@OnClickListener
                }
            }
            playOtherSound(
                resources.getIdentifier(
                    "bell",
                    "raw",
                    packageName
                )
            )
            bellAnimation(bell1)
        })
        val bell2: ImageView = findViewById(R.id.bell2)
        bell2.setOnClickListener(View.OnClickListener {
            if (mediaPlayerOtherSound != null) {
                if (mediaPlayerOtherSound!!.isPlaying) {
                    return@OnClickListener
                }
            }
            playOtherSound(
                resources.getIdentifier(
                    "bell",
                    "raw",
                    packageName
                )
            )
            bellAnimation(bell2)
        })
        equalizerView = findViewById(R.id.equalizer_view)
        val lottieAnimationView: LottieAnimationView = findViewById(R.id.im_flower_lottie)
        val imFlower: ImageView = findViewById(R.id.im_flower)
        // Tapping the flower toggles the Lottie animation: it hides and cancels the animation
        // while it runs, and otherwise shows it and starts it with 2000 repeats.
        imFlower.setOnClickListener {
            if (lottieAnimationView.isAnimating) {
                lottieAnimationView.visibility = View.GONE
            lottieAnimationView.cancelAnimation()
            } else {
                lottieAnimationView.visibility = View.VISIBLE
                lottieAnimationView.playAnimation()
                lottieAnimationView.repeatCount = 2000
            }
        }
        initUI()
        listenPhoneState()
    }

    /**
     * While the round is active and fewer than playCount plays have started, counts one more and
     * replays the sound; otherwise resets the button, the state and the equalizer. Example with
     * playCount 5: play() sets playCountTemp to 1, completions one to four raise it to 5 and
     * replay, and the fifth completion ends the round, for five plays.
     */
    private fun handleRepeateCount() {
        if (isPlaying && playCountTemp < playCount) {
            playCountTemp++
            mediaPlayer!!.start()
            if (equalizerView ==null){
                return
            }
            equalizerView!!.animateBars()
        } else {
            if (playIcon!=null){
                playIcon!!.setImageResource(R.drawable.ic_play_arrow_black_24dp)
            }
            isPlaying = false
            // the player gets stopped, so the next play starts a fresh round
            playCountTemp = 0
            // isPaused must be false here, because a stopped player cannot simply start again;
            // play() therefore has to take its reload path.
            isPaused = false
            mediaPlayer?.let {
                it.stop()
            }
            equalizerView?.let {
                it.stopBars()
            }
        }
    }

    /**
     * Fills the pager with the images from LoadSounds and turns off swiping, so only the timer set
     * up by setAutoPager changes pages.
     */
    private fun initUI() {
        val viewPager: ViewPager2 = findViewById(R.id.view_pager)
        val loadSounds =  LoadSounds()
        mList = loadSounds.images
        val myViewPagerAdapter = ImageDescriptionAdapter(this,
            mList!!
        )
        // The pager's Runnable first runs 9 seconds later, by which time the adapter set on the
        // next line is in place.
        setAutoPager(viewPager)
        viewPager.adapter = myViewPagerAdapter
        setTransformation(viewPager)
        viewPager.fakeDragBy(viewPager.width.toFloat())
        viewPager.isUserInputEnabled = false
    }

    /**
     * Pauses whichever players are sounding without touching isPlaying or isPaused, so
     * phoneStateChange can resume the chant when the call ends.
     */
    private fun pausePlayer() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.pause()
            }
        }
        mediaPlayerOtherSound?.let {
            if (it.isPlaying) {
                it.pause()
            }
        }
    }

    private fun setTransformation(viewPager: ViewPager2) {
        viewPager.setPageTransformer(DepthPageTransformer())
    }

    /**
     * A Timer thread fires AutoPagerTask every 9000 ms after a 9000 ms delay. The task posts the
     * Runnable to the main looper because the ViewPager2 may only be changed on the main thread.
     * The Timer is stored in timer so onDestroy can cancel it.
     */
    private fun setAutoPager(viewPager: ViewPager2) {
        // This Handler is separate from the handler field, so onDestroy stops new page turns by
        // cancelling the timer rather than by clearing handler.
        val handler = Handler(Looper.getMainLooper())
        val update = Runnable {
            // Each tick turns to the next page; after the last page comes the first.
            if (currentPage != mList!!.size - 1) {
                currentPage++
            } else {
                currentPage = 0
            }
            viewPager.setCurrentItem(currentPage, true)
        }
        Timer().also { timer = it }.schedule(AutoPagerTask(handler, update), 9000, 9000)
    }

    private fun bellAnimation(bellView: ImageView) {
        val bellAnim = AnimationUtils.loadAnimation(this, R.anim.bellanimation)
        bellView.startAnimation(bellAnim)
    }

    private fun sankhAnimation(sankhView: ImageView) {
        val sAnim: Animation =
            AnimationUtils.loadAnimation(this, R.anim.shankhandfloweranimation)
        sankhView.startAnimation(sAnim)
    }

    /**
     * Plays a short tap sound on its own player and pauses the chant meanwhile. When the sound
     * ends and a round is still active, the chant restarts after 1000 ms and the equalizer
     * resumes.
     */
    private fun playOtherSound(resID: Int) {
        // A new player is created on each call; the one it replaces is released here if it has
        // ended, else when it ends.
        mediaPlayerOtherSound?.let { if (!it.isPlaying) it.release() }
        mediaPlayerOtherSound = MediaPlayer.create(this, resID)
        mediaPlayerOtherSound?.let {
            it.start()
        }
        mediaPlayer?.let {
            it.pause()
        }
        mediaPlayerOtherSound?.let {
            it.setOnCompletionListener {
                if (it !== mediaPlayerOtherSound) it.release()
                if (isPlaying) {
                    handler.postDelayed(
                        {
                            // isPlaying is checked again because the user may stop the round
                            // within that second.
                            if (isPlaying) mediaPlayer!!.start()
                        }, 1000)
                    equalizerView?.let {
                        it.animateBars()
                    }
                }
            }
        }


    }

    /**
     * The timer is cancelled first so no new page ticks are posted. Clearing handler drops any
     * pending chant resume before the players are released.
     */
    override fun onDestroy() {
        timer?.cancel()
        handler.removeCallbacksAndMessages(null)
        val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        telephonyCallback?.let { telephonyManager.unregisterTelephonyCallback(it) }
        phoneStateListener?.let { telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE) }
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
        }
        if (mediaPlayerOtherSound != null) {
            mediaPlayerOtherSound!!.stop()
            mediaPlayerOtherSound!!.release()
        }
        super.onDestroy()
    }

    /**
     * Ignored while a tap sound plays; otherwise it toggles. From stopped, it resumes a user
     * pause, or else loads the sound and starts it fresh with playCountTemp at 1. From playing, it
     * pauses and marks isPaused.
     */
    private fun play() {
        if (mediaPlayerOtherSound != null) {
            if (mediaPlayerOtherSound!!.isPlaying) {
                return
            }
        }
        if (!isPlaying) {
            if (playIcon!=null){
            playIcon!!.setImageResource(R.drawable.ic_pause_black_24dp)
            }
            isPlaying = true
            if (isPaused && mediaPlayer!=null) {
                mediaPlayer?.let {
                    it.start()
                }
                equalizerView?.let {
                    it.animateBars()
                }
                return
            }
            mediaPlayer!!.stop()
            // reset returns the player to the idle state that setDataSource requires.
            mediaPlayer!!.reset()
            equalizerView?.let {
                it.stopBars()
            }

            val loadSounds = LoadSounds()
            val mediaPath: String = loadSounds.getSoundPath(this)
            try {
                this.mediaPlayer?.setDataSource(this, Uri.parse(mediaPath))
                this.mediaPlayer?.prepare()
                this.mediaPlayer?.start()
                playCountTemp = 1
                this.equalizerView?.let {
                    it.animateBars()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            if (playIcon!=null){
            playIcon!!.setImageResource(R.drawable.ic_play_arrow_black_24dp)
            }
            isPlaying = false
            mediaPlayer?.let {
                if (it.isPlaying) {
                    it.pause()
                    // isPaused is set only if the player was actually sounding; a pause taken
                    // between plays leaves the next play() on the reload path.
                    isPaused = true
                }
            }
            equalizerView?.let {
                it.stopBars()
            }
        }
    }

    /**
     * Uses two saved values. When isDone is false and counter is above 0, open() is called and
     * counter goes back to 0; otherwise counter rises by one and the press closes the drawer or
     * shows alertDialog. With isDone false the presses alternate: from counter 0 the first press
     * goes to the drawer or dialog, and the second calls open().
     */
    override fun onBackPressed() {
        val isDone: Boolean =  MyApplication.instance.getBoolean("isDone", false)
        var counter: Int = MyApplication.instance.getInt("counter", 0)
        if (!isDone && counter > 0) {
            open()
            MyApplication.instance.saveInt("counter", 0)
        } else {
            MyApplication.instance.saveInt("counter", ++counter)
            val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START)
            } else {
                showAlertDialog()
            }
        }
    }

    /**
     * Does nothing while alertDialog is null.
     */
    private fun showAlertDialog() {
        if (alertDialog != null) {
            alertDialog!!.show()
        }
    }

    /**
     * Every activity launched from here, including the store links below, uses the slide
     * transition.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransitionEnter()
    }

    protected fun overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
    }

    /**
     * "Rate us" opens the store page for this package through the market scheme. If no app handles
     * that scheme, the call throws ActivityNotFoundException and the web address opens instead.
     * The other items call shared methods. The drawer closes after any item, and returning true
     * marks the item handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_rate_us -> {
                val uri: Uri = Uri.parse("market://details?id=$packageName")
                val goToMarket: Intent = Intent(Intent.ACTION_VIEW, uri)
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }

            R.id.nav_disclaimer -> showDisclaimer()
            R.id.nav_moreapps -> moreApp()
            R.id.nav_share -> share()
        }
        drawer!!.closeDrawer(GravityCompat.START)
        return true
    }


    /**
     * Maps call states onto the players: idle resumes the chant, while ringing, off-hook or any
     * other state pauses both players.
     */
    private fun phoneStateChange(state: Int) {
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                // A round that is still playing resumes the chant that the call paused.
                if (mediaPlayer != null && isPlaying) {
                    mediaPlayer!!.start()
                }
                if (mediaPlayerOtherSound != null && mediaPlayerOtherSound!!.isPlaying) {
                    mediaPlayerOtherSound!!.start()
                }
            }

            TelephonyManager.CALL_STATE_OFFHOOK -> pausePlayer()
            TelephonyManager.CALL_STATE_RINGING -> pausePlayer()
            else -> pausePlayer()
        }
    }

    companion object {
        private const val EXIT_MSG = "Are you sure, you want to exit ?"
    }
}
