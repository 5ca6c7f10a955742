/*
 * Shows a sort menu for one home-screen widget and saves the chosen order. The widget id arrives
 * in the launching intent, and its stored WidgetConfig is read from PersistentCache. A popup menu
 * opens shortly after the layout is set. Picking an item writes the new sort back under the same
 * id, refreshes every widget and closes the activity. Dismissing the menu also closes it.
 */
package com.mk.sign.spotify.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.PopupMenu

import androidx.databinding.DataBindingUtil

import com.mk.sign.spotify.R
import com.mk.sign.spotify.bases.BaseActivity
import com.mk.sign.spotify.data.PersistentCache
import com.mk.sign.spotify.databinding.WidgetSortBinding
import com.mk.sign.spotify.util.Sort
import com.mk.sign.spotify.util.updateWidgets
import com.mk.sign.spotify.widgets.models.WidgetConfig

class WidgetSort : BaseActivity() {
    private lateinit var binding: WidgetSortBinding
    private var widgetId = -1
    private var config = WidgetConfig()

    companion object {
        private const val TAG = "WidgetSort"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.widget_sort)

        // The result is set to cancelled first, so leaving without a choice reports cancellation;
        // nothing here sets a success result.
        setResult(Activity.RESULT_CANCELED)

        // Without extras, widgetId stays -1 and config keeps its default, so a later save would
        // store under -1.
        intent?.extras?.let {
            widgetId = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            config = PersistentCache.getWidgetConfigById(widgetId)
        }
        Log.d(TAG, "onCreate: $widgetId - $config")

        // The popup needs a laid-out anchor view, so it opens after a short delay rather than
        // straight away.
        Handler().postDelayed({ showPopUp() }, 300)
    }

    private fun showPopUp() {
        val context: Context = ContextThemeWrapper(this, R.style.PopupMenu)
        val popupMenu = PopupMenu(context, binding.viewCenter)
        popupMenu.inflate(R.menu.menu_sort)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupMenu.gravity = Gravity.CENTER
        }

        popupMenu.setOnDismissListener { finish() }

        popupMenu.setOnMenuItemClickListener { item ->
            config.sort = when (item.itemId) {
                R.id.primaryASC -> Sort.PRIMARY_ASC
                R.id.primaryDESC -> Sort.PRIMARY_DESC
                R.id.secondaryASC -> Sort.SECONDARY_ASC
                R.id.secondaryDESC -> Sort.SECONDARY_DESC
                else -> config.sort
            }
            saveConfig()
            false
        }

        // The delayed post can run after the activity has closed, and a popup must not be attached
        // to a window that is gone.
        if (!isFinishing && !isDestroyed) {
            popupMenu.show()
        }
    }

    /**
     * The order matters: the config is stored before updateWidgets, so the refresh reads the new
     * sort.
     */
    private fun saveConfig() {
        PersistentCache.setWidgetConfigById(widgetId, config)
        updateWidgets()
        finish()
    }
}
