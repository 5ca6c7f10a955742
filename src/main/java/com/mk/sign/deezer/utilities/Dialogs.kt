/*
 * Builds MaterialDialog popups over an activity, colored from the background1, text1 and text2
 * style attributes. error shows a title, text and a single OK button with no callback, while the
 * settings-sync dialog makes the user choose between download and upload.
 */
package com.mk.sign.deezer.utilities

import android.app.Activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.mk.sign.deezer.R

object Dialogs {
    fun error(act: Activity, title: String, desc: String) {
        MaterialDialog.Builder(act)
                .backgroundColor(act.getStyleColor(R.attr.background1))
                .titleColor(act.getStyleColor(R.attr.text1))
                .contentColor(act.getStyleColor(R.attr.text2))
                .title(title)
                .content(desc)
                .positiveText(android.R.string.ok)
                .show()
    }

    /**
     * cancelable(false) keeps back presses and outside taps from closing it, so one of the two
     * buttons must be pressed.
     */
    fun showSettingsSynchronizationActionOptions(act: Activity, upload: () -> Unit, download: () -> Unit) {
        MaterialDialog.Builder(act)
                .backgroundColor(act.getStyleColor(R.attr.background1))
                .titleColor(act.getStyleColor(R.attr.text1))
                .contentColor(act.getStyleColor(R.attr.text2))
                .content(act.getString(R.string.synchronize_settings_options_desc))
                .title(R.string.synchronize_action)
                .cancelable(false)
                .positiveText(R.string.download_apply)
                .negativeText(R.string.upload)
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    // The positive button (download_apply) runs download and the negative one runs
                    // upload, so swapping the button texts without the callbacks would invert the
                    // actions.
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        download()
                    }
                })
                .onNegative(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        upload()
                    }
                })
                .show()
    }
}
