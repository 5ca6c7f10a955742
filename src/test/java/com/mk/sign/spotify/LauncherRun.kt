/*
 * Runs the app once along the launcher's path. After both activities are set up, the main looper
 * runs two seconds of posted work so the screen settles. The texts of the visible views are then
 * printed, and the decor view is drawn to a PNG. The only assertion is the class name of the final
 * activity.
 */
package com.mk.sign.spotify

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app the way a launcher does: the manifest's MAIN/LAUNCHER activity with its intent, then the
 * activity it hands over to. Prints the activity on screen and its texts, and writes a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherRun {

    @Test
    fun launcherStartsMainActivity() {
        val app = RuntimeEnvironment.getApplication()
        // Resolves the manifest's MAIN/LAUNCHER entry; !! fails the run if the package has none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = start(launch)
        // Takes the intent the first activity started while it was being set up.
        val next = shadowOf(splash).nextStartedActivity
        val main = start(next)
        // Advances the paused main looper by two seconds and runs every task posted within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val texts = mutableListOf<String>()
        collectTexts(main.window.decorView, texts)
        println("On screen: ${main.javaClass.name}")
        println("Texts: $texts")
        val root = main.window.decorView
        // Sized from the laid-out decor view; createBitmap throws if the width or height is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A path relative to the working directory; mkdirs creates target/screenshots when
        // missing.
        val png = File("target/screenshots/main_activity.png").apply { parentFile.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
        assertEquals("com.mk.sign.spotify.main.MainActivity", main.javaClass.name)
    }

    /**
     * Loads the activity class named in the intent's component and runs setup(), which creates,
     * starts, resumes and shows the activity.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // Skips hidden views and views with no on-screen area, together with their whole subtrees.
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(android.graphics.Rect())) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
