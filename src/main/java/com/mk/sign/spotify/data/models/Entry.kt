/*
 * Defines the entry row that Room keeps in the liveEntries table; it is also Serializable. The id
 * is the primary key and defaults to a new random UUID for each construction. equals and hashCode
 * compare only index, visibility, shared URL, both titles and type. So two entries with different
 * ids or image URLs still count as equal.
 */
package com.mk.sign.spotify.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.UUID

/**
 * Model class for an Entry.
 *
 * @param index       index defining origin order of entry
 * @param visible     whether the entry is visible
 * @param type        the entry type
 * @param id          id of the entry
 */
@Entity(tableName = "liveEntries")
data class Entry(
    @ColumnInfo(name = "index")
    var index: Int = 0,
    @ColumnInfo(name = "visible")
    var visible: Boolean = true,
    @ColumnInfo(name = "sharedUrl")
    var sharedUrl: String,
    @ColumnInfo(name = "imageUrl")
    var imageUrl: String,
    @ColumnInfo(name = "titlePrimary")
    var titlePrimary: String,
    @ColumnInfo(name = "titleSecondary")
    var titleSecondary: String,
    @ColumnInfo(name = "type")
    var type: String,
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String = UUID.randomUUID().toString()
) : Serializable {
    /**
     * A null argument makes the first comparison null == index, which is false, so the result is
     * false.
     */
    override fun equals(other: Any?): Boolean {
        val otherEntry = other as Entry?
        return otherEntry?.index == index
            && otherEntry?.visible == visible
            && otherEntry?.sharedUrl == sharedUrl
            && otherEntry?.titlePrimary == titlePrimary
            && otherEntry?.titleSecondary == titleSecondary
            && otherEntry?.type == type
    }

    /**
     * Uses the same fields as equals, so equal entries hash alike. For example, index 2
     * contributes 2*31+7 = 69, and the other terms add their own hash times 31. Int overflow
     * simply wraps.
     */
    override fun hashCode(): Int {
        return index.hashCode() * 31 + 7 +
            visible.hashCode() * 31 +
            sharedUrl.hashCode() * 31 +
            titlePrimary.hashCode() * 31 +
            titleSecondary.hashCode() * 31 +
            type.hashCode() * 31
    }

    /**
     * Unlike equals, the text also includes id and imageUrl, which helps tell apart entries that
     * compare equal.
     */
    override fun toString(): String = "Entry(id='$id', index=$index, visible=$visible, sharedUrl='$sharedUrl', imageUrl='$imageUrl', " +
        "titlePrimary='$titlePrimary', titleSecondary='$titleSecondary', type='$type')"
}
