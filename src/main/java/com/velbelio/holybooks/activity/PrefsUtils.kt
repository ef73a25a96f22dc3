/*
 * Wraps one private preferences file, MyStoriesData, for strings, ints, booleans and lists. Lists
 * are stored as Gson JSON text under the given key and parsed back with a TypeToken so their
 * element types survive. Writes use apply, so they update the in-memory values at once and reach
 * disk in the background. Reads fall back to defaults: null for strings, 0 for ints, and an empty
 * list for missing lists.
 */
package com.velbelio.holybooks.activity

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PrefsUtils(val context: Context) {


    private val PREFS_NAME = "MyStoriesData"

    private val sharedPref: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun saveString(KEY_NAME: String, text: String) {
        val editor = sharedPref.edit()
        editor.putString(KEY_NAME, text)
        editor.apply()
    }

    fun saveList(KEY_NAME: String, mlist: ArrayList<String>) {
        val editor = sharedPref.edit()
        val gson = Gson()
        val json = gson.toJson(mlist)
        editor.putString(KEY_NAME, json)
        editor.apply()
    }

    fun saveIntList(KEY_NAME: String, mlist: ArrayList<Int>) {
        val editor = sharedPref.edit()
        val gson = Gson()
        val json = gson.toJson(mlist)
        editor.putString(KEY_NAME, json)
        editor.apply()
    }

    fun saveInt(KEY_NAME: String, value: Int) {
        val editor = sharedPref.edit()
        editor.putInt(KEY_NAME, value)
        editor.apply()
    }

    fun saveBoolean(KEY_NAME: String, status: Boolean) {
        val editor = sharedPref.edit()
        editor.putBoolean(KEY_NAME, status)
        editor.apply()
    }

    fun getValueString(KEY_NAME: String): String? {
        return sharedPref.getString(KEY_NAME, null)
    }

    fun getValueInt(KEY_NAME: String): Int {
        return sharedPref.getInt(KEY_NAME, 0)
    }

    /**
     * An absent key returns "" here, which TextUtils treats as empty, so a new empty list comes
     * back without any parsing. For example, a stored ["a","b"] returns a two-item list.
     */
    fun getValueList(KEY_NAME: String): ArrayList<String> {
        val gson = Gson()
        var mlist = ArrayList<String>()
        val json = sharedPref.getString(KEY_NAME, "")
        if (!TextUtils.isEmpty(json)) {
            val type = object : TypeToken<ArrayList<String>>() {

            }.type
            mlist = gson.fromJson(json, type)
        }
        return mlist
    }

    /**
     * Same as getValueList but with Int elements. The TypeToken makes Gson build Integers rather
     * than doubles, so [3,5] reads back as the ints 3 and 5.
     */
    fun getValueIntList(KEY_NAME: String): ArrayList<Int> {
        val gson = Gson()
        var mlist = ArrayList<Int>()
        val json = sharedPref.getString(KEY_NAME, "")
        if (!TextUtils.isEmpty(json)) {
            val type = object : TypeToken<ArrayList<Int>>() {

            }.type
            mlist = gson.fromJson(json, type)
        }
        return mlist
    }


    fun getValueBoolaen(KEY_NAME: String, defaultValue: Boolean): Boolean {
        return sharedPref.getBoolean(KEY_NAME, defaultValue)
    }


    /**
     * Removes every key in this file, lists included, but leaves MyApplication's separate file
     * untouched.
     */
    fun clearSharedPreference() {
        val editor = sharedPref.edit()
        editor.clear()
        editor.apply()
    }


    companion object {
        val MY_MEHNDI_DESIGN_LIST = "mydesign"
        val MY_SALWAR_NECK_DESIGN = "salwarNeckDesign"
        val MY_NAIL_ART_DESIGN = "artDesign"
    }

}
