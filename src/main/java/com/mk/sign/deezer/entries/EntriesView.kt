/*
 * Groups the entries screen's View and Actions contracts; both declare no members.
 */
package com.mk.sign.deezer.entries

class EntriesView {
    interface View {}
    interface Actions {}
}
