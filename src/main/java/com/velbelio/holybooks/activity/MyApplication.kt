/*
 * Process-wide helper reached through the static instance. It reports whether a network is
 * connected, and it reads and writes ints and booleans in one private preferences file named by
 * ACCOUNT_SETTINGS. instance is assigned when the object is constructed, but the context used for
 * the network check is set only in onCreate, so isNetworkAvailable must not run before the
 * application is created.
 */
package com.velbelio.holybooks.activity

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager

class MyApplication : Application() {
    private var mContext: Context? = null

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        mContext = getApplicationContext()
    }

    fun isNetworkAvailable(): Boolean {
        val connectivityManager = mContext!!.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo means there is no default network, which counts as offline.
        return info != null && info.isConnected
    }

    private val sharedPref: SharedPreferences
        /**
         * Looked up again on each access rather than held in a field.
         */
        private get() = getSharedPreferences(ACCOUNT_SETTINGS, MODE_PRIVATE)

    fun getInt(key: String?, defValue: Int): Int {
        return sharedPref.getInt(key, defValue)
    }

    fun saveInt(key: String?, value: Int) {
        val editor = sharedPref.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun saveBoolean(key: String, value: Boolean) {
        val editor = sharedPref.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return sharedPref.getBoolean(key, defValue)
    }

    companion object {
        lateinit var instance: MyApplication
        const val ACCOUNT_SETTINGS = "account_sett"
    }
}
