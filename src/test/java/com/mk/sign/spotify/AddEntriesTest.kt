/*
 * Tests the add flow: the Add tab reading a Deezer link from the clipboard, a shared link being
 * fetched into CatcherActivity, edited and saved, pages that fail to fetch, editing a stored
 * entry, and the index a new entry gets. Each test first calls resetApp() and then starts a local
 * HTTP server whose paths copy Deezer page paths under `base`, so every link is fetched from that
 * server. The server is stopped after each test. Results are checked in two places: the stored
 * rows from storedRows() and the entries in PersistentCache.
 */
package com.mk.sign.spotify

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.mk.sign.spotify.bases.BaseApp
import com.mk.sign.spotify.catcher.CatcherActivity
import com.mk.sign.spotify.catcher.CatcherViewModel
import com.mk.sign.spotify.data.PersistentCache
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.main.MainActivity
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.getPrefBoolean
import com.mk.sign.spotify.util.ViewModelFactory
import com.mk.sign.spotify.util.fetchData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddEntriesTest {

    /**
     * A getter, so BaseApp.ctx is read again on every access and always gives whatever context it
     * holds at that moment.
     */
    private val ctx get() = BaseApp.ctx
    private lateinit var base: String
    /**
     * Kept so tearDown can stop it, and so a test can add its own routes after setUp.
     */
    private lateinit var server: com.sun.net.httpserver.HttpServer

    @Before
    fun setUp() {
        resetApp()
        // Builds an HTML body and its content type. A null title leaves out the <title> tag and
        // image = false leaves out the <img>. The page points at /cover_200x200.png, but only
        // /cover_528x528.png is served, and the tests expect imageUrl to be the 528x528 address,
        // so the saved cover is derived from the page's 200x200 one.
        val page = { title: String?, image: Boolean ->
            ("<html><head>${title?.let { "<title>$it</title>" } ?: ""}</head><body>" +
                    (if (image) "<img src=\"/cover_200x200.png\">" else "") + "</body></html>").toByteArray() to "text/html"
        }
        // playlist/1 and artist/2 have both a title and a cover, track/3 has a title but no image,
        // and album/4 has an image but no title; the failure test uses the last two.
        serve(mapOf(
                "/www.deezer.com/playlist/1" to page("Summer Songs - DJ Test - Deezer", true),
                "/www.deezer.com/artist/2" to page("DJ Test - Top tracks", true),
                "/www.deezer.com/track/3" to page("Summer Songs - DJ Test - Deezer", false),
                "/www.deezer.com/album/4" to page(null, true),
                "/cover_528x528.png" to (coverPng() to "image/png"))).let { base = it.first; server = it.second }
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Drops the third component of each stored row, so comparisons cover only title and index.
     */
    private fun rows(): List<Pair<String, Int>> = storedRows().map { it.first to it.second }

    /**
     * Page 1 of the pager is the Add tab, which holds the add button and the tutorial links the
     * tests click.
     */
    private fun addTab(): MainActivity {
        val main = launch(MainActivity::class.java).get()
        main.view<ViewPager>(R.id.viewPager).currentItem = 1
        return main
    }

    private fun clip(text: String?) {
        val clipboard = ctx.getSystemService(ClipboardManager::class.java)
        // A null text clears the clipboard so the empty case can be tested; any other text becomes
        // a plain-text clip.
        if (text == null) clipboard.clearPrimaryClip() else clipboard.setPrimaryClip(ClipData.newPlainText("shared", text))
    }

    /**
     * Builds the ACTION_SEND text/plain intent another app would send and resolves it through the
     * package manager. single() fails unless exactly one activity handles it, so the manifest
     * filter itself is checked before the catcher is launched with that explicit component.
     */
    private fun share(text: String): ActivityController<CatcherActivity> {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        val target = ctx.packageManager.queryIntentActivities(send, 0).single().activityInfo
        assertEquals(CatcherActivity::class.java.name, target.name)
        return launch(CatcherActivity::class.java, send.setClassName(ctx, target.name))
    }

    /**
     * The tests treat a visible data container as the sign that fetching has finished and the edit
     * form is ready.
     */
    private fun formShown(catcher: CatcherActivity) = catcher.view<View>(R.id.dataContainer).visibility == View.VISIBLE

    @Test
    fun addReadsADeezerLinkFromTheClipboardAndOpensTheCatcher() {
        val main = addTab()
        clip("Listen https://www.deezer.com/track/3135556 now")
        main.view<View>(R.id.add).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(CatcherActivity::class.java.name, started.component!!.className)
        assertEquals("https://www.deezer.com/track/3135556", started.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun addWithAnEmptyClipboardOrNoDeezerLinkShowsUrlInvalid() {
        val main = addTab()
        // Two invalid cases: no clip at all, and a clip whose only link is on another host. Both
        // must toast url_invalid and start nothing.
        for (text in listOf(null, "nothing to see at https://example.com/track/1")) {
            clip(text)
            // Clears earlier toasts, so the asserted toast comes from this click and not from the
            // previous iteration.
            ShadowToast.reset()
            main.view<View>(R.id.add).performClick()
            assertEquals(ctx.getString(R.string.url_invalid), ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(main).nextStartedActivity)
        }
    }

    @Test
    fun tutorialLinksOpenTheirPagesInACustomTab() {
        val main = addTab()
        // Each link view is paired with the string resource holding its URL, and a click must
        // start ACTION_VIEW with exactly that URL.
        for ((view, link) in listOf(R.id.tutorialLink to R.string.video_tutorial_copy_link, R.id.tutorialShare to R.string.video_tutorial_share_with)) {
            main.view<View>(view).performClick()
            val started = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(ctx.getString(link), started.dataString)
        }
    }

    @Test
    fun aSharedLinkIsFetchedEditedAndSavedInPlaceOfThePlaceholders() {
        val mainController = launch(MainActivity::class.java)
        val main = mainController.get()
        // A fresh database shows three placeholder rows. Waiting for them first makes sure the
        // save below replaces stored placeholders.
        waitUntil { rows().size == 3 }
        // The list screen is stopped while the catcher is in front, as it is on a device.
        mainController.pause().stop()
        val controller = share("Listen to this: $base/www.deezer.com/playlist/1")
        waitUntil { formShown(controller.get()) }
        val primary = controller.get().view<EditText>(R.id.primary)
        // Worked split: the page title "Summer Songs - DJ Test - Deezer" gives primary "DJ Test"
        // and secondary "Summer Songs".
        assertEquals("DJ Test", primary.text.toString())
        assertEquals("Summer Songs", controller.get().view<EditText>(R.id.secondary).text.toString())
        primary.setText("DJ Tested")
        // A rotation keeps the edit and still saves a new entry.
        val catcher = controller.recreate().get()
        // The recreated activity must show the form again with the user's edit, not the fetched
        // "DJ Test".
        waitUntil { formShown(catcher) }
        assertEquals("DJ Tested", catcher.view<EditText>(R.id.primary).text.toString())
        shadowOf(catcher).clickMenuItem(R.id.finish)
        assertTrue(catcher.isFinishing)
        // Only the new entry remains, at index 0. The three placeholders are gone, and the
        // PLACEHOLDER_CONTENT flag must be false.
        waitUntil { rows() == listOf("DJ Tested" to 0) }
        assertFalse(getPrefBoolean(Preference.PLACEHOLDER_CONTENT, false))
        val saved = PersistentCache.getEntries()!!.single()
        assertEquals("$base/www.deezer.com/playlist/1", saved.sharedUrl)
        assertEquals("$base/cover_528x528.png", saved.imageUrl)
        assertEquals("playlist", saved.type)
        // Resuming the stopped list screen must bring its adapter to the single saved entry.
        mainController.start().resume()
        waitUntil { main.view<RecyclerView>(R.id.entriesRecyclerView).adapter!!.itemCount == 1 }
    }

    @Test
    fun aPageWithoutImageOrTitleEndsInFetchFailedAndSavesNothing() {
        // track/3 lacks an image and album/4 lacks a title. Each must emit onFetchFailed and leave
        // the form hidden; the observer is registered before waiting, and any emission sets the
        // flag.
        for (path in listOf("track/3", "album/4")) {
            val catcher = share("$base/www.deezer.com/$path").get()
            var failed = false
            catcher.obtainViewModel().onFetchFailed.observeForever { failed = true }
            waitUntil { failed }
            assertFalse(formShown(catcher))
        }
        // Neither failed fetch may store a row.
        assertEquals(emptyList<Pair<String, Int>>(), rows())
    }

    @Test
    fun leavingTheCatcherBeforeTheCoverFailsToLoadEndsTheLoadQuietly() {
        var requested = false
        // A route added only for this test. Its page title has no " - Deezer" suffix, and its
        // cover path gets the slow failing response below.
        server.createContext("/www.deezer.com/track/5") { exchange ->
            val body = "<html><head><title>Late - DJ Test</title></head><body><img src=\"/late.png\"></body></html>".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/late.png") { exchange ->
            requested = true
            // The 300 ms delay followed by a 404 with no body (-1) makes the cover fail after the
            // catcher has already been destroyed.
            Thread.sleep(300)
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        val controller = share("$base/www.deezer.com/track/5")
        // Destroying only once the cover request has arrived means the load is in flight when the
        // catcher goes away.
        waitUntil { requested }
        controller.pause().stop().destroy()
        // A fixed 1.5 s wait written as a waitUntil on the clock. It gives the delayed 404 time to
        // arrive after destruction.
        val end = System.currentTimeMillis() + 1500
        waitUntil { System.currentTimeMillis() > end }
        assertEquals(emptyList<Pair<String, Int>>(), rows())
    }

    @Test
    fun editingAnEntryUpdatesItInRoomAndTheCache() {
        val original = entry(0, "First", "a")
        seed(original)
        // Passing the entry as ARG_ENTRY opens the catcher in edit mode rather than fetching a
        // link.
        val catcher = launch(CatcherActivity::class.java,
                Intent(ctx, CatcherActivity::class.java).putExtra(CatcherActivity.ARG_ENTRY, original)).get()
        waitUntil { formShown(catcher) }
        assertEquals("First", catcher.view<EditText>(R.id.primary).text.toString())
        catcher.view<EditText>(R.id.primary).setText("First edited")
        shadowOf(catcher).clickMenuItem(R.id.finish)
        // The edited title stays at index 0, and the cache keeps the same id, so the stored entry
        // is updated in place and no new one is added.
        waitUntil { rows() == listOf("First edited" to 0) }
        assertEquals(original.id, PersistentCache.getEntries()!!.single().id)
        assertEquals("First edited", PersistentCache.getEntries()!!.single().titlePrimary)
    }

    @Test
    fun fetchDataSplitsThePageTitleAndTakesTheTypeFromTheLink() {
        // Worked cases: "Summer Songs - DJ Test - Deezer" gives ("DJ Test", "Summer Songs"), and
        // "DJ Test - Top tracks" gives ("DJ Test", "Top tracks"). The type is the path segment
        // after the host.
        val song = fetchData("$base/www.deezer.com/playlist/1")!!
        assertEquals("DJ Test" to "Summer Songs", song.titlePrimary to song.titleSecondary)
        assertEquals("playlist", song.type)
        val artist = fetchData("$base/www.deezer.com/artist/2")!!
        assertEquals("DJ Test" to "Top tracks", artist.titlePrimary to artist.titleSecondary)
        assertEquals("artist", artist.type)
        assertEquals("$base/cover_528x528.png", artist.imageUrl)
    }

    @Test
    fun aSavedEntryTakesTheNextIndex() {
        val first = entry(0, "First", "a")
        seed(first)
        val viewModel = ViewModelFactory.getInstance(ctx as Application).create(CatcherViewModel::class.java)
        // The entry is passed with index 100 but must be stored at 1, right after the seeded index
        // 0, so the stored index does not come from the passed value.
        viewModel.saveEntry(Entry(100, true, "http://www.deezer.com/track/9", coverFile(), "Next", "b", "track"))
        waitUntil { rows() == listOf("First" to 0, "Next" to 1) }
        assertEquals(listOf("First", "Next"), PersistentCache.getEntries()!!.map { it.titlePrimary })
    }
}
