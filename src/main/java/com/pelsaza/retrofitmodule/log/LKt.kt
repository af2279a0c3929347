@file:JvmName("LKt")

package com.pelsaza.retrofitmodule.log

/**
 * Both are on by default, full HTTP bodies included, until turned off.
 */
internal var LOG_ENABLED = true
internal var HTTP_LOG = true
