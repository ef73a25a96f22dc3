// Stand-in for the Google Mobile Ads SDK's interstitial, which no registry here serves: a load
// succeeds when the device has a connected network, and the ad is a plain dialog that reports
// itself shown and, once closed, dismissed.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage("Ad")
            .setPositiveButton("Close", null)
            .setOnDismissListener { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
            .show()
        fullScreenContentCallback?.onAdShowedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: InterstitialAdLoadCallback) {
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Calls back before returning, unlike the real SDK, which calls back later.
            if (connectivity.activeNetworkInfo?.isConnected == true) {
                callback.onAdLoaded(InterstitialAd())
            } else {
                callback.onAdFailedToLoad(LoadAdError("No network connection"))
            }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
