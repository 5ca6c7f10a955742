/*
 * Keeps each signed-in user's data in Firebase Realtime Database under a node named by their uid,
 * with an "entries" child and a "settings" child that every read and write goes through. init must
 * run first, because disk persistence can only be switched on before the database instance is used
 * in any other way. load and loadEntries read once and hand results to other helpers, while
 * appendEntryChildListener keeps a live, index-ordered feed of entry changes for an adapter. The
 * remaining methods describe the current user.
 */
package com.mk.sign.deezer.data

import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.mk.sign.deezer.bases.Soil
import com.mk.sign.deezer.entries.adapters.EntryAdapter
import com.mk.sign.deezer.entries.models.Entry
import com.mk.sign.deezer.settings.helpers.CloudSettingsHelper
import com.mk.sign.deezer.settings.models.CloudSettings
import com.mk.sign.deezer.utilities.PROVIDER_TWITTER
import com.mk.sign.deezer.utilities.TWITTER_IMAGE_NORMAL
import com.mk.sign.deezer.utilities.UNKNOWN_USER_IMAGE
import com.mk.sign.deezer.utilities.isSynchronizeSettings
import com.mk.sign.deezer.utilities.update

object Firebase {
    private var TAG = Firebase::class.java.simpleName
    private var NODE_ENTRIES = "entries"
    private var NODE_ENTRY_INDEX = "index"
    private var NODE_SETTINGS = "settings"

    private var firebaseDatabase: FirebaseDatabase? = null


    fun init() {
        // Persistence is only switched on when a FirebaseApp is registered, because
        // FirebaseDatabase.getInstance() needs a default app.
        if (FirebaseApp.getApps(Soil.ctx).isNotEmpty()) {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true)
        }
    }

    fun load() {
        if (isAllowed()) {
            // Settings are read only when a user with a uid is signed in and the
            // isSynchronizeSettings flag is on.
            if (isSynchronizeSettings) {
                loadSettings()
            }
        }
    }

    fun updateSettings(settings: CloudSettings) {
        // Replaces the whole settings node with the given object rather than merging fields.
        getRefSettings().setValue(settings)
    }

    private fun loadSettings() {
        getRefSettings().addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError?) {
                Log.d(TAG, "loadSettings: onCancelled: ")
            }

            override fun onDataChange(snapshot: DataSnapshot?) {
                Log.d(TAG, "loadSettings: onDataChange: CloudSettings loaded ")
                // An empty settings node has a null value, so nothing is applied and the local
                // settings stay as they are.
                snapshot?.let { ds ->
                    ds.value?.also {
                        ds.getValue(CloudSettings::class.java)?.also {
                            CloudSettingsHelper.applyCloudSettings(it)
                        }
                    }
                }
            }
        })
    }

    fun loadEntries() {
        // No isAllowed check is made here, so callers must ensure a user is signed in; getRefUser
        // dereferences currentUser with !!.
        getRefEntries().addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError?) {
                Log.d(TAG, "loadEntries: onCancelled: ")
            }

            override fun onDataChange(snapshot: DataSnapshot?) {
                Log.d(TAG, "loadEntries: onDataChange: CloudSettings loaded ")
                snapshot?.let { ds ->
                    ds.value?.also {

                        val entries: MutableList<Entry> = mutableListOf<Entry>()
                        // Children that map to a null Entry are skipped, so the list holds only
                        // entries that deserialized.
                        ds.children?.map { it.getValue(Entry::class.java) }?.forEach { it?.apply { entries.add(it) } }
                        update(entries)
                    }
                }
            }
        })
    }

    fun addEntry(entry: Entry) {
        // push creates a child under a new generated key, so each call adds a separate entry.
        getRefEntries().push()?.apply { setValue(entry) }
    }

    fun changeEntry(changedEntry: Entry, key: String) {
        // Overwrites the whole entry stored at key.
        getRefEntries().child(key)?.apply { setValue(changedEntry) }
    }

    fun setEntryIndex(index: Int, key: String) {
        // Writes only the index field, which orders the query in appendEntryChildListener, and
        // leaves the entry's other fields unchanged.
        getRefEntries().child(key)?.child(NODE_ENTRY_INDEX)?.apply { setValue(index) }
    }

    fun deleteEntry(key: String) {
        // Writing null removes the node at key.
        getRefEntries().child(key)?.apply { setValue(null) }
    }

    fun appendEntryChildListener(listener: ChildEventListener, listenerLoaded: EntryAdapter.Status) {
        getRefEntries().orderByChild(NODE_ENTRY_INDEX).addChildEventListener(listener)
        // Both calls use the same index-ordered query. The single value event tells the adapter
        // that the initial data has arrived, or that the read was cancelled.
        getRefEntries().orderByChild(NODE_ENTRY_INDEX).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError?) {
                listenerLoaded.onCancelled()
            }

            override fun onDataChange(snapshot: DataSnapshot?) {
                listenerLoaded.onLoaded()
            }
        })
    }

    fun removeEntryChildListener(listener: ChildEventListener) {
        getRefEntries().removeEventListener(listener)
    }

    fun getDatabase(): FirebaseDatabase {
        // Lazily caches the instance so later calls reuse it.
        if (firebaseDatabase == null) {
            firebaseDatabase = FirebaseDatabase.getInstance()
        }
        return firebaseDatabase!!
    }

    private fun getRefUser(): DatabaseReference {
        // Throws if no user is signed in, since currentUser is forced non-null.
        val userId = FirebaseAuth.getInstance().currentUser!!.uid
        return getDatabase().getReference()!!.child(userId)
    }

    private fun getRefEntries(): DatabaseReference {
        return getRefUser().child(NODE_ENTRIES)
    }

    private fun getRefSettings(): DatabaseReference {
        return getRefUser().child(NODE_SETTINGS)
    }

    /**
     * True only when a current user with a uid exists.
     */
    fun isAllowed() = FirebaseAuth.getInstance() != null && FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser?.uid != null
    /**
     * Returns an empty string when there is no user or no display name.
     */
    fun getUserDisplayName() = FirebaseAuth.getInstance().currentUser?.displayName ?: ""
    fun isAnonymous() = FirebaseAuth.getInstance().currentUser?.isAnonymous ?: false
    fun getUserAvatar(): String {
        // Precedence: a Twitter provider photo, then the account photo, then UNKNOWN_USER_IMAGE.
        var out: String? = null
        // Keeps the last provider entry whose providerId equals PROVIDER_TWITTER, or null when
        // none matches.
        var twitterProvider = FirebaseAuth.getInstance().currentUser?.providerData?.indices?.filter { PROVIDER_TWITTER.equals(FirebaseAuth.getInstance().currentUser?.providerData?.get(it)?.providerId ?: "") }?.map { FirebaseAuth.getInstance().currentUser?.providerData?.get(it) }?.lastOrNull()
        twitterProvider?.let {
            // Removes every occurrence of TWITTER_IMAGE_NORMAL from the provider's photo URL.
            out = it.photoUrl.toString().replace(TWITTER_IMAGE_NORMAL, "")
        }
        if (out == null && FirebaseAuth.getInstance().currentUser?.photoUrl != null) {
            out = FirebaseAuth.getInstance().currentUser?.photoUrl.toString()
        }
        if (out == null) out = UNKNOWN_USER_IMAGE
        return out!!
    }
}
