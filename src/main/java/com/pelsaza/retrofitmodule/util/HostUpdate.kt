package com.pelsaza.retrofitmodule.util

/**
 * Call this class from your [android.app.Application].
 * Once you call, set your [host] name.
 *
 * @param host as [String].*/
open class HostUpdate(private val host: String) {
    init {
        // Overwrites the shared host each time; the last constructed instance wins.
        Utils.Api.HOST = host
    }
}
