/*
 * Contract for the help screen's user-status callbacks and the data load that triggers them.
 */
package com.mk.sign.deezer.misc

class HelpView{

    interface View{
        fun onKnownUser()
        fun onUnknownUser()
    }

    interface Actions{
        fun loadData()
    }
}
