package com.mk.sign.spotify.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.transition.TransitionManager
import android.util.Log
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.WorkerThread
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mk.sign.spotify.R
import com.mk.sign.spotify.bases.BaseApp.Companion.ctx
import com.mk.sign.spotify.data.PersistentCache
import com.mk.sign.spotify.data.models.Entry
import com.mk.sign.spotify.settings.SettingsActivity
import com.mk.sign.spotify.settings.preferences.PreferencesActivity
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.PREF_WIDGET_COVER_SHAPE
import com.mk.sign.spotify.settings.preferences.util.PREF_SHORTCUT_SHAPE
import com.mk.sign.spotify.settings.preferences.util.getPrefLong
import com.mk.sign.spotify.settings.preferences.util.getPrefString
import com.mk.sign.spotify.splash.SplashActivity

import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.jsoup.Jsoup

private const val TAG = "Utils"

/**
 * Divides pixels by the screen density and truncates, e.g. 300 px at density 2.0 gives 150 dp, and
 * 301 px gives 150 as well.
 */
fun Int.toDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Multiplies by the density and truncates, e.g. 16 dp at density 2.75 gives 44.0 and so 44 px.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

// CustomTabs
fun chromeTab(ctx: Context, link: String) {

    // Both are filled only inside the service callback, which runs after bindCustomTabsService
    // returns.
    var client: CustomTabsClient? = null
    var session: CustomTabsSession? = null

    val connection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(componentName: ComponentName, customTabsClient: CustomTabsClient) {
            client = customTabsClient
            client?.warmup(0L)
            session = client?.newSession(null)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            client = null
        }
    }

    // Binds to the Chrome package by name; the intent below is built and launched without waiting
    // for the connection callback.
    CustomTabsClient.bindCustomTabsService(ctx, "com.android.chrome", connection)

    // The builder takes whatever session holds when this line runs.
    CustomTabsIntent
            .Builder(session)
            .setToolbarColor(ctx.getStyleColor(R.attr.colorPrimary))
            .setShowTitle(true)
            .addDefaultShareMenuItem()
            .build()
            .launchUrl(ctx as Activity, Uri.parse(link))

    // The service is unbound straight after launching, so the callbacks above stop receiving
    // events after this point.
    ctx.unbindService(connection)
}

fun delayedExecution(delayMillis: Long, listener: () -> Unit) {
    // Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
    // such as the main thread.
    Handler().postDelayed({ listener() }, delayMillis)
}

/**
 * Times are milliseconds since midnight, counted to the minute; seconds are ignored.
 */
fun isNightTime(): Boolean {

    val startTime = getPrefLong(Preference.NIGHT_MODE_AUTOMATIC_TIME_START, TimeUnit.HOURS.toMillis(NIGHT_MODE_AUTOMATIC_TIME_START_DEFAULT))
    // Five hours are added to the stored end time, so a stored end of 2 h gives an endTime of 7 h
    // (25,200,000 ms).
    val endTime = TimeUnit.HOURS.toMillis(5) + getPrefLong(Preference.NIGHT_MODE_AUTOMATIC_TIME_END, TimeUnit.HOURS.toMillis(NIGHT_MODE_AUTOMATIC_TIME_END_DEFAULT))
    val currentTime = with(Calendar.getInstance(Locale.getDefault())) {
        TimeUnit.HOURS.toMillis(get(Calendar.HOUR_OF_DAY).toLong()) + TimeUnit.MINUTES.toMillis(get(Calendar.MINUTE).toLong())
    }
    val isBeforeStart = currentTime < startTime
    val isAfterEnd = currentTime > endTime
    // False only when the time is both before start and after end: with start 20 h and endTime 7
    // h, 12:00 gives false, while 22:00 and 03:00 both give true.
    val isInTime = !isBeforeStart || !isAfterEnd
    Log.d(TAG, "startTime: $startTime - endTime: $endTime -> currentTime: $currentTime = is in time: $isInTime")
    return isInTime
}

fun openInPlayStore() {
    // The package name is appended to the play_store_link string, and the new-task flag lets the
    // start work from a non-Activity context.
    val openAppIntent = Intent(Intent.ACTION_VIEW, Uri.parse(ctx.getString(R.string.play_store_link) + ctx.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    ctx.startActivity(openAppIntent)
}

fun openMailFeedback() {
    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:" + ctx.getString(R.string.feedback_mail))
        putExtra(Intent.EXTRA_EMAIL, ctx.getString(R.string.feedback_mail))
        putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.feedback_title))
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // If no app handles mailto, nothing is started and the user gets no message.
    if (emailIntent.resolveActivity(ctx.packageManager) != null) {
        ctx.startActivity(emailIntent)
    }
}

fun copyToClipBoard(ctx: Activity, title: CharSequence, text: CharSequence) {
    val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(title, text)
    // Replaces whatever clip the system clipboard currently holds.
    clipboard.primaryClip = clip
}

fun shareText(text: String, act: Activity) {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    // The chooser lists every app that accepts text/plain, titled with share_using.
    act.startActivity(Intent.createChooser(shareIntent, act.resources.getString(R.string.share_using)))
}

fun beginDelayedTransition(viewGroup: ViewGroup) {
    // The transition animates the layout changes the caller makes to viewGroup right after this
    // call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        TransitionManager.beginDelayedTransition(viewGroup)
    }
}

fun openSettings(page: SettingsPage?) {
    // page may be null; the intent then carries a null ARG_PAGE extra.
    ctx.startActivity(Intent(ctx, SettingsActivity::class.java)
            .putExtra(SettingsActivity.ARG_PAGE, page)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Uses the caller's context and adds no FLAG_ACTIVITY_NEW_TASK, so it needs a context that can
 * start activities without it, such as an Activity.
 */
fun openPreference(ctx: Context, page: PreferencePage?) {
    ctx.startActivity(Intent(ctx, PreferencesActivity::class.java)
            .putExtra(PreferencesActivity.ARG_PREF_PAGE, page))
}

/**
 * Exposes the menu's items as a Sequence through MenuItemsSequence.
 */
fun Menu.itemsSequence(): Sequence<MenuItem> = MenuItemsSequence(this)

fun getDeezerUri(sharedUrl: String): String {
    val uri = sharedUrl.replace("https://", "deezer://", false).replace("http://", "deezer://", false)
    // A link that already has a query gets the flag after "&".
    return if (uri.contains("?")) "$uri&autoplay=true" else "$uri?autoplay=true"
}

fun openDeezerUri(sharedUrl: String) {
    val deezerUri = Uri.parse(getDeezerUri(sharedUrl))
    startDeezerActivity(deezerUri)
}

private fun startDeezerActivity(deezerUri: Uri) {
    val deezerIntent = Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH, deezerUri)
            .apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK) }
    try {
        ctx.startActivity(deezerIntent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(ctx, ctx.getString(R.string.deezer_not_installed), Toast.LENGTH_LONG).show()
    }
}

/**
 * Blocks until Glide has decoded the image; the widget flag picks which shape preference applies,
 * and the result is a size by size bitmap.
 */
@WorkerThread // Only used in background threads
fun loadImage(imageUrl: String, widget: Boolean, size: Int): Bitmap {
    val shape = if (widget) getPrefString(Preference.WIDGET_COVER_SHAPE, PREF_WIDGET_COVER_SHAPE) else getPrefString(Preference.SHORTCUT_SHAPE, PREF_SHORTCUT_SHAPE)

    // CIRCLE and any unrecognised stored value both give a circle crop; only SQUARE gives a center
    // crop.
    val options: RequestOptions = when (shape) {
        Shape.CIRCLE.name -> {
            RequestOptions.circleCropTransform()
        }
        Shape.SQUARE.name -> {
            RequestOptions.centerCropTransform()
        }
        else -> {
            RequestOptions.circleCropTransform()
        }
    }
    // submit().get() waits for the load and throws if it fails; the application context keeps the
    // request off any activity lifecycle.
    return Glide.with(ctx.applicationContext).asBitmap().apply(options).load(imageUrl).submit(size, size).get()
}

fun fetchData(url: String): Entry? {

    // Jsoup throws on network errors or a timeout of 4 seconds, so callers must handle the
    // exception and must not call this on the main thread.
    val response = Jsoup.connect(url).timeout(4 * 1000).get()
    Log.d(TAG, "fetchData: $url")
    var entry: Entry? = null

    // The first matching keyword wins, so a URL containing both "track" and "album" is typed
    // CATEGORY_TRACK.
    val type = when {
        url.contains("channels") -> CATEGORY_CHANNELS
        url.contains("mixes") -> CATEGORY_MIXES
        url.contains("profile") -> CATEGORY_PROFILE
        url.contains("track") -> CATEGORY_TRACK
        url.contains("artist") -> CATEGORY_ARTIST
        url.contains("playlist") -> CATEGORY_PLAYLIST
        url.contains("album") -> CATEGORY_ALBUM
        url.contains("episode") -> CATEGORY_EPISODE
        url.contains("show") -> CATEGORY_SHOW
        else -> null
    }

    // Takes the first matched image's absolute URL and swaps a 200x200 or 120x120 size token for
    // 528x528, e.g. ".../120x120-000.jpg" becomes ".../528x528-000.jpg".
    val imageLinkSpecific = response?.select(DOC_IMG)?.first()?.absUrl(DOC_IMAGE_SRC)?.replace("200x200", "528x528")?.replace("120x120", "528x528")

    // With three parts [X, Y, Z] the song is X and the artist Y; with two parts [A, B] the artist
    // is A and the song B; with one part the song is null.
    val titleLongSplit = response?.select(DOC_TITLE)?.text()?.split(DOC_TITLE_SEPARATOR)
    val titleArtistOrUsername = if (titleLongSplit?.size == 3) titleLongSplit[1] else titleLongSplit?.get(0)
    val titleSong = if (titleLongSplit?.size == 3) titleLongSplit[0] else titleLongSplit?.getOrNull(1)

    // An Entry is returned only when image, both titles and type were all found; otherwise the
    // result is null.
    if (imageLinkSpecific != null && titleArtistOrUsername != null && titleSong != null && type != null) {
        entry = Entry(100, true, url, imageLinkSpecific, titleArtistOrUsername, titleSong, type)
    }
    return entry
}

/**
 * Returns the localized label for a known category key, and the key itself unchanged for anything
 * else.
 */
fun getType(entryTypeKey: String) : String {
    var entryType = entryTypeKey
    when(entryTypeKey) {
        CATEGORY_TRACK -> entryType = ctx.getString(R.string.track)
        CATEGORY_PROFILE -> entryType = ctx.getString(R.string.profile)
        CATEGORY_ARTIST -> entryType = ctx.getString(R.string.artist)
        CATEGORY_ALBUM -> entryType = ctx.getString(R.string.album)
        CATEGORY_PLAYLIST -> entryType = ctx.getString(R.string.playlist)
        CATEGORY_MIXES -> entryType = ctx.getString(R.string.mix)
        CATEGORY_CHANNELS -> entryType = ctx.getString(R.string.channel)
        CATEGORY_EPISODE -> entryType = ctx.getString(R.string.episode)
        CATEGORY_SHOW -> entryType = ctx.getString(R.string.show)
    }
    return entryType
}

fun extractDeezerUrl(text: String): String? {
    var link: String? = null
    val m = Patterns.WEB_URL.matcher(text)
    while (m.find()) {
        val possibleUrl = text.substring(m.start(0), m.end(0))
        if (possibleUrl.contains("www.deezer.com")) {
            link = possibleUrl
        }
    }
    return link
}

fun updateDynamicShortcuts() {
    try {
        // Dynamic shortcuts exist only from API 25, so older devices do nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager: ShortcutManager = ctx.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            val shortcutList: MutableList<ShortcutInfo> = mutableListOf()

            ctx.doAsync {
                // Entries are taken in cache order and the first four become shortcuts; later
                // entries are visited but skipped.
                PersistentCache.getEntries()?.forEach {
                    if (shortcutList.size < 4) {

                        // Safe to block here because doAsync runs this block off the UI thread.
                        val bitmap: Bitmap = loadImage(it.imageUrl, false, 300)
                        // The label is "primary - secondary", or just the primary title when the
                        // secondary one is empty.
                        val titleSecondary: String = if (it.titleSecondary.isEmpty()) "" else " - ${it.titleSecondary}"

                        // A random id per run means each update publishes new ids rather than
                        // reusing earlier ones.
                        val shortcut = ShortcutInfo.Builder(ctx, "sign_for_spotify_" + Random().nextInt())
                                .setShortLabel("${it.titlePrimary}$titleSecondary")
                                .setIntent(getIntent(it))
                        // API 26 and up get an adaptive icon; API 25 gets a plain bitmap icon.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            shortcut.setIcon(Icon.createWithAdaptiveBitmap(bitmap))
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            shortcut.setIcon(Icon.createWithBitmap(bitmap))
                        }
                        shortcutList.add(shortcut.build())
                    }
                }
                uiThread {
                    try {
                        // Setting dynamicShortcuts replaces every existing dynamic shortcut with
                        // this list; any error is only logged.
                        shortcutManager.dynamicShortcuts = shortcutList
                    } catch (ex: Exception) {
                        Log.d(TAG, "Error: $ex")
                    }
                }
            }
        }
    } catch (e: ClassNotFoundException) {
        Log.d(TAG, "Not supported: ")
    }
}

fun filterEntriesByCategory(entries: List<Entry>?, category: Category?): MutableList<Entry>? {
    if (category != null && category.key != null) {
        // An entry passes when its type equals the key or merely contains it as a substring, and
        // then must also be visible.
        return filterEntriesByVisibility(entries?.filter { it.type == category.key || it.type.contains(category.key) }?.toMutableList())
    }
    return filterEntriesByVisibility(entries)
}

fun filterEntriesByVisibility(entries: List<Entry>?): MutableList<Entry>? {
    // A null list returns null; otherwise only entries whose visible flag is true are kept, in
    // order.
    return entries?.filter { it.visible }?.toMutableList()
}

fun getCategoryString(categoryKey: String?): String {
    // A null or unmatched key gives the unknown label; note the channels key maps to the charts
    // string.
    return ctx.getString( when {
        categoryKey == Category.ARTISTS.key -> R.string.artists
        categoryKey == Category.TRACKS.key -> R.string.tracks
        categoryKey == Category.CHANNELS.key -> R.string.charts
        categoryKey == Category.PLAYLISTS.key -> R.string.playlists
        categoryKey == Category.SHOWS.key -> R.string.shows
        categoryKey == Category.EPISODES.key -> R.string.episodes
        categoryKey == Category.ALBUMS.key -> R.string.albums
        categoryKey == Category.MIXES.key -> R.string.mixes
        else -> R.string.unknown
    })
}

fun Drawable?.toBitmap(): Bitmap? {
    // A BitmapDrawable returns its own bitmap object instead of a new rendering.
    if (this is BitmapDrawable) {
        return bitmap
    }
    var bitmap: Bitmap? = null
    if (this != null) {
        // Other drawables are drawn at their intrinsic size, which must be positive because
        // createBitmap rejects zero or negative sizes; a null receiver returns null.
        bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
    }
    return bitmap
}

fun getIntent(entry: Entry) : Intent {
    // Same play-from-search intent as startDeezerActivity but without its flags;
    // updateDynamicShortcuts uses it as each shortcut's target.
    return Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH, Uri.parse(getDeezerUri(entry.sharedUrl)))
            .setAction(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)
            .addFlags(0)
}

fun showAppIcon(ctx: Context, visible: Boolean) {
    val packageManager = ctx.packageManager
    val componentName = ComponentName(ctx, SplashActivity::class.java)
    // Toggles the enabled state of SplashActivity; DONT_KILL_APP keeps the app process running
    // through the change.
    packageManager.setComponentEnabledSetting(componentName,
            if (visible) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
}

fun createShortcut(act: Activity, entry: Entry) {
    Log.d(TAG, "createShortcut: ")
    act.doAsync {
        Log.d(TAG, "createShortcut: Load Image")

        // The cover is loaded off the UI thread with the shortcut shape and a size of 300 px.
        val bitmap = loadImage(entry.imageUrl, false, 300)

        uiThread {
            val intent = Intent(android.provider.MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH, Uri.parse(getDeezerUri(entry.sharedUrl)))
                    .setAction(android.provider.MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)

            // The shortcut service is fetched only from API 25 up; below that it stays null, which
            // forces the broadcast path.
            val shortcutManager: ShortcutManager? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                act.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            } else {
                null
            }

            // Pinning is requested only on API 26+ when the launcher supports it; every other case
            // falls back to the install broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && shortcutManager != null && shortcutManager.isRequestPinShortcutSupported) {
                val titleSecondary = if (entry.titleSecondary.isEmpty()) "" else " - ${entry.titleSecondary}"
                val shortcut = ShortcutInfo.Builder(act, "sign_for_deezer_" + Random().nextInt())
                        .setShortLabel(entry.titlePrimary + titleSecondary)
                        .setIntent(intent)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    shortcut.setIcon(Icon.createWithAdaptiveBitmap(bitmap))
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    shortcut.setIcon(Icon.createWithBitmap(bitmap))
                }


                val pinShortcutInfo = shortcut.build()
                // The null callback means the app is not told whether the user accepted the pin.
                shortcutManager.requestPinShortcut(pinShortcutInfo, null)
            } else {
                val titleSecondary = if (entry.titleSecondary.isEmpty()) "" else " - ${entry.titleSecondary}"
                // Older launchers that listen for this broadcast add the shortcut with the given
                // intent, name and bitmap icon.
                val shortcut = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, entry.titlePrimary + titleSecondary)
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap)
                shortcut.action = "com.android.launcher.action.INSTALL_SHORTCUT"
                // The "duplicate" extra set to false asks the launcher not to add a second copy
                // with the same name.
                shortcut.putExtra("duplicate", false)
                act.sendBroadcast(shortcut)
                // The Toast is shown on every fallback, whether or not a launcher handled the
                // broadcast.
                Toast.makeText(act, R.string.create_shortcut_info, Toast.LENGTH_LONG).show()
            }
        }
    }
}
