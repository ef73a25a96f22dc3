/*
 * Hands the Runnable to a Handler on each timer tick, so it runs on that handler's thread.
 */
package com.velbelio.holybooks.activity

import android.os.Handler

import java.util.TimerTask

class AutoPagerTask(private val handler: Handler, private val update: Runnable) : TimerTask() {
    override fun run() {
        handler.post(update)
    }
}
