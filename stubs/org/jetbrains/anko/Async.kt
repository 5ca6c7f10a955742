// Stand-in for Anko's async helpers (org.jetbrains.anko, not served by any registry here): doAsync runs
// a task on a shared background pool, and uiThread inside it hands work back to the main thread while
// the receiver (a Context, Activity, ViewModel, ...) is still reachable.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** The scope of a doAsync task: a weak reference to the object doAsync was called on. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private const val TAG = "AnkoAsync"

private object AnkoExecutors {
    private val threadCount = AtomicInteger()

    val background: ExecutorService = Executors.newCachedThreadPool(ThreadFactory { runnable ->
        Thread(runnable, "anko-async-${threadCount.incrementAndGet()}").apply { isDaemon = true }
    })
}

/**
 * Runs [task] on a background thread. A failure is logged and kept in the returned Future; it is not
 * rethrown on the calling thread.
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return AnkoExecutors.background.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            Log.e(TAG, "doAsync task failed", t)
            // Rethrowing makes Future.get throw ExecutionException; Anko's doAsync passes the
            // error to its exceptionHandler, and its future completes normally.
            throw t
        }
    }
}

/**
 * Runs [f] with the receiver on the main thread: at once when already there, else posted to the main
 * looper. Returns false (and runs nothing) when the receiver has been garbage collected.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(receiver)
    } else {
        Handler(Looper.getMainLooper()).post { f(receiver) }
    }
    return true
}
