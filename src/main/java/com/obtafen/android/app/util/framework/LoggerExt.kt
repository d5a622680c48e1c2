package com.obtafen.android.app.util.framework

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The slf4j logger named after the receiver's class, for code that logs from a class without a
 * logger field of its own.
 */
fun Any.getLogger(): Logger = LoggerFactory.getLogger(javaClass)
