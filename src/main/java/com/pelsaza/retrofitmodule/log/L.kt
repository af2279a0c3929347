/*
 * A logging facade over android.util.Log that drops every message unless retrofitLogsEnable(true)
 * was called. It also holds the HTTP body-logging switch that RetrofitHandler reads while building
 * its client. That switch is read only at construction, so it must be set before a service is
 * created.
 */
package com.pelsaza.retrofitmodule.log

import android.util.Log

object L {

    @JvmStatic
    fun d(TAG: String, message: String) {

        if (isLoggingEnabled()) {
            Log.d(TAG, message)
        }
    }

    @JvmStatic
    fun d(TAG: String, message: String, e: Throwable) {
        if (isLoggingEnabled()) {
            Log.d(TAG, message, e)
        }
    }

    @JvmStatic
    fun i(TAG: String, message: String) {
        if (isLoggingEnabled()) {
            Log.i(TAG, message)
        }
    }

    @JvmStatic
    fun i(TAG: String, obj: Any) {
        if (isLoggingEnabled()) {
            // toString is called only when logging is enabled, so disabled logging avoids building
            // the text.
            Log.i(TAG, obj.toString())
        }
    }

    @JvmStatic
    fun w(TAG: String, message: String) {
        if (isLoggingEnabled()) {
            Log.w(TAG, message)
        }
    }

    @JvmStatic
    fun e(TAG: String, message: String) {
        if (isLoggingEnabled()) {
            Log.e(TAG, message)
        }
    }

    private fun isLoggingEnabled(): Boolean {
        return LOG_ENABLED
    }

    @JvmStatic
    fun httpLogsEnable(enable: Boolean) {
        HTTP_LOG = enable
    }

    @JvmStatic
    fun retrofitLogsEnable(enable: Boolean) {
        LOG_ENABLED = enable
    }

    fun HTTP_LOG(): Boolean = HTTP_LOG
}
