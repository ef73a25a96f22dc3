package com.velbelio.holybooks.activtiy

import android.content.Context
import com.velbelio.holybooks.R

/**
 * The home screen's media: the chant that the player loads and the slideshow's images, in order.
 */
class LoadSounds {
    val images: ArrayList<Int> = arrayListOf(R.drawable.g1, R.drawable.g2, R.drawable.g3)

    /**
     * Builds an android.resource URI from the package name and the raw resource's numeric id.
     */
    fun getSoundPath(context: Context): String {
        return "android.resource://" + context.packageName + "/" + R.raw.gyatrimantra
    }
}
