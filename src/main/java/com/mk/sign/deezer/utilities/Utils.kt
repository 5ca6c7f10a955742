package com.mk.sign.deezer.utilities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.support.customtabs.CustomTabsClient
import android.support.customtabs.CustomTabsIntent
import android.support.customtabs.CustomTabsServiceConnection
import android.support.customtabs.CustomTabsSession
import android.support.v4.content.ContextCompat
import android.util.Log
import android.util.Patterns
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.Soil.Companion.ctx
import com.mk.sign.deezer.data.PersistentCache
import com.mk.sign.deezer.entries.models.Entry
import com.mk.sign.deezer.splash.Splash

import java.util.ArrayList
import java.util.Random

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

private const val TAG = "Utils"

// Open custom tabs
fun Context.chromeTab(link: String) {
    // Both variables are captured by the connection callback and are set only once
    // onCustomTabsServiceConnected runs.
    var client: CustomTabsClient? = null
    var tabsSession: CustomTabsSession? = null
    val tabsConnection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(
            componentName: ComponentName,
            customTabsClient: CustomTabsClient
        ) {
            client = customTabsClient

            // The client is warmed up and a session is created once the service connects.
            client?.warmup(0L)
            tabsSession = client?.newSession(null)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            client = null
        }
    }

    // Binding only requests the connection, and the connected callback arrives later through
    // tabsConnection; the builder below reads tabsSession as it stands at that moment.
    CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", tabsConnection)

    // The tab uses colorPrimary for its toolbar, shows the page title and has the default share
    // item before the parsed link is launched.
    CustomTabsIntent
        .Builder(tabsSession)
        .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
        .setShowTitle(true)
        .addDefaultShareMenuItem()
        .build()
        .launchUrl(this, Uri.parse(link))

    unbindService(tabsConnection)
}

// Runs the block only when the receiver is null
inline fun <T, R> T?.halt(block: (T?) -> R): R? = if (this != null) null else block(this)

fun getDeezerUri(sharedUrl: String): String {
    var url = sharedUrl.replace("https://", "deezer://").replace("http://", "deezer://")
    // Appended with "&" to a URL that already has a query, else with "?".
    url += if (url.contains("?")) "&autoplay=true" else "?autoplay=true"

    Log.d(TAG, "getDeezerUri: $url")

    return url
}

fun openDeezerUri(sharedUrl: String) {
    val deezerUri = Uri.parse(getDeezerUri(sharedUrl))

    startDeezerActivity(deezerUri)
}

private fun startDeezerActivity(deezerUri: Uri) {
    Log.d(TAG, "startSpotifyActivity: $deezerUri")
    // The deezer URI is the data of a MEDIA_PLAY_FROM_SEARCH intent. FLAG_ACTIVITY_NEW_TASK lets
    // the start work from ctx, which need not be an Activity.
    Intent("android.media.action.MEDIA_PLAY_FROM_SEARCH", deezerUri).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        try {
            ctx.startActivity(this)
        } catch (exception: ActivityNotFoundException) {
            // If no installed app handles the intent, the user sees a toast and the app does not
            // crash.
            Toast.makeText(ctx, ctx.getString(R.string.deezer_not_installed), Toast.LENGTH_LONG).show()
        }
    }
}

fun loadImage(imageUrl: String, widget: Boolean, size: Int): Bitmap {
    // The widget flag picks which stored shape to use, and that shape is matched against the
    // Shapes values; any unmatched value falls back to a circle crop.
    val shape = if (widget) widgetCoverShape else staticShortcutShape
    // submit(size, size).get() blocks until the bitmap is decoded, which is why createShortcut
    // calls this inside doAsync.
    return Glide.with(ctx.applicationContext)
        .asBitmap()
        .apply(when(shape) {
            Shapes.CIRCLE.value -> RequestOptions.circleCropTransform()
            Shapes.SQUARE.value -> RequestOptions.centerCropTransform()
            else -> RequestOptions.circleCropTransform()
        })
        .load(imageUrl)
        .submit(size, size)
        .get()
}

// Fetch entry data from website
fun fetchData(url: String): Entry? {
    // Get document from url
    val document: Document? = Jsoup.connect(url).get()

    // The first matching substring wins, so order matters: a URL containing both "episode" and
    // "show" is typed as an episode. An unmatched URL leaves type null, and fetchData then returns
    // null.
    val type: String? = when {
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

    // Get image from document
    val imgElements = document?.select(DOC_IMG)
    // Only the first element matching DOC_IMG is used, and absUrl resolves its source attribute
    // against the page's base URL.
    val imgElement = imgElements?.first()
    var imageUrl: String? = imgElement?.absUrl(DOC_IMAGE_SRC)

    // Get image with higher resolution
    imageUrl = imageUrl?.replace("200x200", "528x528")
    // Only URLs containing the 200x200 or 120x120 tokens are rewritten to 528x528; any other URL
    // stays as it was.
    imageUrl = imageUrl?.replace("120x120", "528x528")

    // Get title and artist from document
    val titleElements = document?.select(DOC_TITLE)
    // text() joins the text of every element that matches DOC_TITLE.
    val titleString = titleElements?.text()
    val titleParts = titleString?.split(DOC_TITLE_SEPARATOR)

    // A title split into three parts is read as name, primary, trailer, so parts 1 and 0 are
    // swapped; with one part there is no secondary title and null is returned.
    val titlePrimary = when {
        titleParts?.size == 3 -> titleParts[1]
        else -> titleParts?.get(0)
    }
    // With two parts, part 0 is primary and part 1 is secondary. With four or more parts, only
    // parts 0 and 1 are used.
    val titleSecondary = when {
        titleParts?.size == 3 -> titleParts[0]
        else -> titleParts?.getOrNull(1)
    }

    Log.d(TAG, "fetchData: $imageUrl - $titlePrimary - $titleSecondary")

    // A missing image, title, secondary title or type all give null, so the caller cannot tell
    // which one was missing.
    return if (imageUrl == null || titlePrimary == null || titleSecondary == null || type == null) null
    else Entry(url, imageUrl, titlePrimary, titleSecondary, type)
}

/**
 * Each known category key maps to its localized label; any other key is returned unchanged.
 */
fun getType(entryTypeKey: String): String =
    when (entryTypeKey) {
        CATEGORY_CHANNELS -> ctx.getString(R.string.channel)
        CATEGORY_MIXES -> ctx.getString(R.string.mix)
        CATEGORY_PROFILE -> ctx.getString(R.string.profile)
        CATEGORY_TRACK -> ctx.getString(R.string.track)
        CATEGORY_ARTIST -> ctx.getString(R.string.artist)
        CATEGORY_PLAYLIST -> ctx.getString(R.string.playlist)
        CATEGORY_ALBUM -> ctx.getString(R.string.album)
        CATEGORY_EPISODE -> ctx.getString(R.string.episode)
        CATEGORY_SHOW -> ctx.getString(R.string.show)
        else -> entryTypeKey
    }

// Extract deezer url from shared text
fun extractDeezerUrl(text: String): String? {
    Log.d(TAG, "extractDeezerUrl: $text")
    val m = Patterns.WEB_URL.matcher(text)
    while (m.find()) {
        val url = text.substring(m.start(0), m.end(0))
        if (url.contains("www.deezer.com")) {
            return url
        }
    }
    return null
}

fun updateDynamicShortcuts() {
    try {
        // ShortcutManager exists only from API 25, so on older devices this function does nothing.
        if (VERSION.SDK_INT >= VERSION_CODES.N_MR1) {
            val manager = ctx.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            // The list is filled on the background thread and handed to the manager only
            // afterwards, on the UI thread.
            val shortcuts = ArrayList<ShortcutInfo?>()

            ctx.doAsync {
                // A null cache becomes an empty list, and setting that list removes all existing
                // dynamic shortcuts.
                val entries = PersistentCache.getEntries().orEmpty()
                for (entry in entries) {
                    // Only the first four cached entries become shortcuts, and the later ones are
                    // skipped without loading their images.
                    if (shortcuts.size < 4) {
                        val bitmap = Glide.with(ctx.applicationContext)
                            .asBitmap()
                            .load(entry.imageUrl)
                            .apply(RequestOptions.circleCropTransform())
                            .submit(300, 300)
                            .get()

                        // setDynamicShortcuts replaces the whole set, so a fresh random id on each
                        // call does not pile up old shortcuts. The label is "primary - secondary",
                        // or just the primary title when the secondary one is empty.
                        val shortcut = ShortcutInfo.Builder(ctx, "sign_for_spotify_${Random().nextInt()}")
                            .setShortLabel("${entry.titlePrimary}${if (entry.titleSecondary.isEmpty()) "" else " - ${entry.titleSecondary}"}")
                            .setIntent(getIntent(entry)).apply {
                                // Adaptive icons are used from API 26 and plain bitmap icons below
                                // that.
                                if (VERSION.SDK_INT >= VERSION_CODES.O) {
                                    this.setIcon(Icon.createWithAdaptiveBitmap(bitmap))
                                } else if (VERSION.SDK_INT >= VERSION_CODES.N_MR1) {
                                    this.setIcon(Icon.createWithBitmap(bitmap))
                                }
                            }.build()

                        shortcuts.add(shortcut)
                    }
                }

                uiThread {
                    try {
                        // Any exception thrown by the manager is logged and dropped.
                        manager.dynamicShortcuts = shortcuts
                    } catch (e: Exception) {
                        Log.d(TAG, "Error: $e")
                    }
                }
            }
        }
    } catch (e: ClassNotFoundException) {
        Log.d(TAG, "Not supported: ")
    }
}

/**
 * When the category has a key, an entry is kept if its type equals or contains that key. A null
 * category or key filters by visibility only, and null entries give null.
 */
fun filterEntriesByCategory(entries: List<Entry>?, category: Category?): List<Entry>? =
    if (category?.key != null) {
        filterEntriesByVisibility(entries?.filter { it.type == category.key || it.type.contains(category.key) }?.toMutableList())
    } else {
        filterEntriesByVisibility(entries)
    }

fun filterEntriesByVisibility(entries: List<Entry>?): MutableList<Entry>? =
    entries?.filter { it.visible }?.toMutableList()


/**
 * A null or unrecognised key resolves to R.string.unknown.
 */
fun getCategoryString(categoryKey: String?): String {
    return ctx.getString(when {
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

/**
 * A BitmapDrawable returns its own bitmap. Any other drawable is drawn at its intrinsic size onto
 * a new ARGB_8888 bitmap, so it needs a positive intrinsic width and height.
 */
fun Drawable?.toBitmap(): Bitmap? {
    return when (this) {
        is BitmapDrawable -> this.bitmap
        null -> null
        else -> { // Drawable is not BitmapDrawable so we draw it on a canvas and get the bitmap from it.
            Bitmap.createBitmap(this.intrinsicWidth, this.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                setBounds(0, 0, canvas.width, canvas.height)
                draw(canvas)
            }
        }
    }
}

/**
 * Same action and deezer URI as startDeezerActivity, but flags are cleared to 0. This intent is
 * stored in dynamic shortcuts and launched from them.
 */
fun getIntent(entry: Entry): Intent {

    return Intent(
        "android.media.action.MEDIA_PLAY_FROM_SEARCH",
        Uri.parse(getDeezerUri(entry.sharedUrl))
    ).apply {
        action = "android.media.action.MEDIA_PLAY_FROM_SEARCH"
        flags = 0
    }
}

fun showAppIcon(ctx: Context, status: Boolean) {
    val componentName = ComponentName(ctx, Splash::class.java)
    // true enables the Splash component and false disables it. DONT_KILL_APP keeps the app's
    // process running through the change.
    ctx.packageManager.setComponentEnabledSetting(
        componentName,
        when (status) {
            true -> PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            false -> PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        },
        PackageManager.DONT_KILL_APP
    )
}

fun createShortcut(act: Activity, entry: Entry) {
    Log.d(TAG, "createShortcut: ")
    act.doAsync {
        // Load bitmap
        Log.d(TAG, "createShortcut: Load Image")
        // widget is false, so the crop follows staticShortcutShape, and the image is loaded at 300
        // pixels square off the main thread.
        val bitmap = loadImage(entry.imageUrl, false, 300)

        uiThread {
            val intent = Intent(
                "android.media.action.MEDIA_PLAY_FROM_SEARCH",
                Uri.parse(getDeezerUri(entry.sharedUrl))
            )
                .setAction("android.media.action.MEDIA_PLAY_FROM_SEARCH")

            // The manager is fetched only on API 25 and up; on older devices it stays null and the
            // broadcast branch is taken.
            val shortcutManager =
                if (VERSION.SDK_INT >= VERSION_CODES.M && VERSION.SDK_INT >= VERSION_CODES.N_MR1) {
                    act.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
                } else {
                    null
                }

            when {
                // A pin request is used on API 26 and up when the launcher supports pinning. In
                // every other case the legacy install broadcast below is sent.
                VERSION.SDK_INT >= VERSION_CODES.O && shortcutManager != null && shortcutManager.isRequestPinShortcutSupported -> {
                    val shortcut = ShortcutInfo.Builder(act, "sign_for_spotify_${Random().nextInt()}")
                        .setShortLabel("${entry.titlePrimary}${if (entry.titleSecondary.isEmpty()) "" else " - ${entry.titleSecondary}"}")
                        .setIntent(intent).apply {
                            when {
                                VERSION.SDK_INT >= VERSION_CODES.O -> setIcon(Icon.createWithAdaptiveBitmap(bitmap))
                                VERSION.SDK_INT >= VERSION_CODES.N_MR1 -> setIcon(Icon.createWithBitmap(bitmap))
                            }
                        }.build()

                    shortcutManager.requestPinShortcut(shortcut, null)
                }
                else -> {
                    // The apply block replaces the CREATE_SHORTCUT action with INSTALL_SHORTCUT,
                    // so the broadcast goes out with that action. The "duplicate" false extra asks
                    // the launcher not to add a second copy.
                    val sendIntent = Intent("android.intent.action.CREATE_SHORTCUT").apply {
                        putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)
                        putExtra(Intent.EXTRA_SHORTCUT_NAME, "${entry.titlePrimary}${if (entry.titleSecondary.isEmpty()) "" else " - ${entry.titleSecondary}"}")
                        putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap)
                        action = "com.android.launcher.action.INSTALL_SHORTCUT"
                        putExtra("duplicate", false)
                    }

                    act.sendBroadcast(sendIntent)

                    // The broadcast returns no result, so the toast is shown whether or not the
                    // launcher accepted the shortcut.
                    Toast.makeText(act, R.string.create_shortcut_info, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}

fun rateApp() {
    // The package name is appended to the play_store_link string. NEW_TASK is needed because ctx
    // need not be an Activity.
    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(ctx.getString(R.string.play_store_link) + ctx.packageName))
    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    ctx.startActivity(browserIntent)
}

fun writeFeedback() {
    val intent = Intent(Intent.ACTION_SENDTO)
    // A mailto URI with ACTION_SENDTO limits the handlers to apps that accept mailto links.
    intent.data = Uri.parse("mailto:" + ctx.getString(R.string.feedback_mail))
    intent.putExtra(Intent.EXTRA_EMAIL, ctx.getString(R.string.feedback_mail))
    intent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.feedback_title))

    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Resolving the intent first avoids ActivityNotFoundException; when no app handles it, a toast
    // is shown instead.
    if (intent.resolveActivity(ctx.packageManager) != null) {
        ctx.startActivity(intent)
    } else {
        Toast.makeText(ctx, "No mail app found", Toast.LENGTH_LONG).show()
    }
}
