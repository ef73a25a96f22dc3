/*
 * Holds string keys shared by bundles and intents, so senders and readers match.
 */
package com.velbelio.holybooks.activity

open class IntentConstant {

    companion object {
        const val TITLE = "tittle"

        const val POSITION = "position"

        const val LIST = "list"

        const val REPEAT_COUNT_KEY = "repeat_count_key"
    }
}
