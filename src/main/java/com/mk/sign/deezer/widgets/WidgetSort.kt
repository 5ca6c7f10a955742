/*
 * Shows a sort menu for one home-screen widget and saves the choice. onCreate reads the widget id
 * from the launching intent, loads that widget's WidgetConfig from PersistentCache and posts
 * showPopUp after a short delay. Picking an item sets config.sort, and saveConfig writes the
 * config back, calls updateWidgets and finishes. Dismissing the menu also finishes, so the
 * activity lasts only as long as the menu.
 */
package com.mk.sign.deezer.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.PopupMenu
import com.mk.sign.deezer.R
import com.mk.sign.deezer.bases.SignActivity
import com.mk.sign.deezer.data.PersistentCache
import com.mk.sign.deezer.utilities.Sort
import com.mk.sign.deezer.utilities.updateWidgets
import com.mk.sign.deezer.widgets.models.WidgetConfig

class WidgetSort : SignActivity() {

    /**
     * Stays -1 when the intent has no extras; extras without an id give INVALID_APPWIDGET_ID
     * instead.
     */
    private var widgetId: Int = -1
    private var config: WidgetConfig = WidgetConfig()

    companion object {
        private const val TAG = "WidgetSort"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_sort)

        // Set first so that leaving by any path reports a cancelled result.
        setResult(Activity.RESULT_CANCELED)

        intent?.extras?.let {
            widgetId = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            config = PersistentCache.getWidgetConfigById(widgetId)
        }
        Log.d(TAG, "onCreate: $widgetId - $config")

        // After the 300 ms delay the activity may already be finishing, which is why showPopUp
        // checks isFinishing and isDestroyed.
        Handler().postDelayed({
            showPopUp()
        }, 300)
    }

    private fun showPopUp() {
        val wrapper = ContextThemeWrapper(this, R.style.PopupMenu)
        val popup = PopupMenu(wrapper, findViewById(R.id.viewCenter))
        popup.inflate(R.menu.menu_sort)
        // PopupMenu gravity can only be set from API 23 on; older devices keep the default
        // placement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popup.gravity = Gravity.CENTER
        }
        popup.setOnDismissListener {
            finish()
        }
        // Any item reaches saveConfig, even one not matched below, which then saves the unchanged
        // sort.
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.primaryASC -> {
                    config.sort = Sort.PRIMARY_ASC
                }
                R.id.primaryDESC -> {
                    config.sort = Sort.PRIMARY_DESC
                }
                R.id.secondaryASC -> {
                    config.sort = Sort.SECONDARY_ASC
                }
                R.id.secondaryDESC -> {
                    config.sort = Sort.SECONDARY_DESC
                }
            }
            saveConfig()
            false
        }
        if (!isFinishing && !isDestroyed) {
            popup.show()
        }
    }

    private fun saveConfig() {
        PersistentCache.setWidgetConfigById(widgetId, config)
        updateWidgets()

        finish()
    }
}
