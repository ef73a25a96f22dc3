/*
 * Shared base for the app's screens. It adds slide animations to every startActivity and finish
 * call made through it, and gives subclasses ready-made actions: rating, sharing, a disclaimer, a
 * developer page and an exit dialog. Store links try a market URI first and fall back to a web
 * URL. The rate dialog is built and shown at once. The exit dialog is only built here and kept in
 * alertDialog for a subclass to show. Rating records a flag through MyApplication's preferences.
 */
package com.velbelio.holybooks.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velbelio.holybooks.R

open class BaseActivity : AppCompatActivity() {

    /**
     * Holds the exit dialog made by createAlertDialog. It stays null until that method runs, so it
     * must be built before it is shown.
     */
    protected var alertDialog: AlertDialog? = null
    private var EXIT_MSG = "Are you sure, you want to exit ?"


    /**
     * Every finish call, including those from the dialog buttons below, plays the exit slide after
     * the activity is marked finishing.
     */
    override fun finish() {
        super.finish()
        overridePendingTransitionExit()
    }

    /**
     * Only this one-argument overload is overridden, so rateUs, share and moreApp all get the
     * enter slide; launches through other overloads get none.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransitionEnter()
    }


    private fun overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
    }

    private fun overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
    }


    /**
     * Both buttons close this activity. Only ok stores isDone as true in MyApplication's
     * preferences, and it opens the store page before finishing.
     */
    fun open() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Rate App")
        builder.setMessage("If you enjoy using " + resources.getString(R.string.app_name) + ", please take a moment to rate it. Thanks for your support!")
        builder.setPositiveButton("ok") { dialogInterface, i ->
            MyApplication.instance.saveBoolean("isDone",true)
            rateUs()
            finish()
        }
        builder.setNegativeButton("Remind me later") { dialogInterface, i ->

            finish()
        }
        builder.create().show()
    }

    // Alert dialog
    fun createAlertDialog() {
        // Builds the exit dialog but never shows it. The ad request is sent on each call, whether
        // or not the view ends up attached.
        val layoutInflater = this.layoutInflater
        val view = layoutInflater.inflate(R.layout.alert_dialog, null)
        val adView = view.findViewById<AdView>(R.id.adView_medium)

//Load the AdView into the ad container.
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        val builder = AlertDialog.Builder(this)

        builder.setTitle("Exit " + getString(R.string.app_name))
        // The ad view is only shown when a network connection is available
        if (MyApplication.instance.isNetworkAvailable()) {
            builder.setView(view)
        }
        builder.setMessage(EXIT_MSG)
        builder.setPositiveButton("EXIT") { dialogInteface, i ->
            dialogInteface.dismiss()
            finish()
        }
        // No and cancel both rebuild a fresh dialog into alertDialog instead of reusing the
        // dismissed one, so a later show uses a new instance with a new ad load.
        builder.setNegativeButton("No") { dialogInteface, i -> createAlertDialog() }
        builder.setCancelable(true)
        builder.setOnCancelListener { createAlertDialog() }
        alertDialog = builder.create()

    }


    //Rateus.............

    fun rateUs() {

        // The market scheme targets an installed store app. If nothing handles it,
        // ActivityNotFoundException sends the same package id to the web page instead.
        val uri = Uri.parse("market://details?id=" + packageName)
        val gotoMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store screen from staying in the history once the user leaves it.
        gotoMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            startActivity(gotoMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
                )
            )
        }

    }


    // Share..........

    fun share() {
        // Any exception is only printed, so a failed share gives the user no feedback.
        try {
            val shareText =
                ("Download " + this.resources.getString(R.string.app_name) + " for android phone  Free Download now !!! \nhttp://play.google.com/store/apps/details?id=" + this.packageName)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            intent.putExtra(Intent.EXTRA_TEXT, shareText)
            startActivity(Intent.createChooser(intent, "Share App"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

   // Disclaimer Click Event....................

    fun showDisclaimer() {
        // The text comes from the discl string resource; OK has no listener and just closes the
        // dialog.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Disclaimer")
        builder.setMessage(this.resources.getString(R.string.discl))
        builder.setPositiveButton("OK", null)
        builder.setIcon(R.mipmap.ic_launcher)
        builder.show()
    }


   //More App................

    fun moreApp() {
        // Both attempts open the same https address, so the inner catch retries without the flags.
        // If that also fails, the outer catch shows a toast.
        try {
            val uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")
            val gotoMarket = Intent(Intent.ACTION_VIEW, uri)
            gotoMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            try {
                startActivity(gotoMarket)
            } catch (e: Exception) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")
                    )
                )
            }

        } catch (e: Exception) {
            Toast.makeText(baseContext, "Something went wrong in memory !", Toast.LENGTH_SHORT).show()
        }

    }


    // Share a message together with the app link

    fun shareContent(msg: String) {
        // msg comes first, then a blank line, then the same promo text as share. For example, msg
        // "Psalm 1" yields "Psalm 1", an empty line, then the download text.
        try {
            val shareText =
                ("Download " + this.resources.getString(R.string.app_name) + " for android phone  Free Download now !!! \nhttp://play.google.com/store/apps/details?id=" + this.packageName)

            val msgText = "$msg\n\n$shareText"

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            intent.putExtra(Intent.EXTRA_TEXT, msgText)
            startActivity(Intent.createChooser(intent, "Share App"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
