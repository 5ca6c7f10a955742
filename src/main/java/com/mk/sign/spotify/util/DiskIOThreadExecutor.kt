/*
 * Executor that queues every command, in order, onto one background thread of a single-thread
 * executor.
 */
package com.mk.sign.spotify.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class DiskIOThreadExecutor : Executor {
    private val diskIO = Executors.newSingleThreadExecutor()
    override fun execute(command: Runnable) {
        diskIO.execute(command)
    }
}
