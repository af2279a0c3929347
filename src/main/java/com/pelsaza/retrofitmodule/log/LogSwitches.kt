/*
 * Two mutable top-level flags, shared by the whole process, that gate logging.
 */
@file:JvmName("LKt")

package com.pelsaza.retrofitmodule.log

/**
 * The module's own log lines are on by default; full HTTP bodies are off until turned on.
 */
internal var LOG_ENABLED = true
internal var HTTP_LOG = false
