/*
 * Hosts the configuration screen for an app widget. It reads the widget id from the launching
 * intent, places a WidgetConfigFragment built with that id in contentFrame, and observes the
 * shared WidgetConfigViewModel. When onFinishConfig emits an id, the activity returns it with
 * RESULT_OK and finishes; until then its result stays cancelled.
 */
package com.mk.sign.spotify.widget_config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.mk.sign.spotify.R
import com.mk.sign.spotify.bases.BaseActivity
import com.mk.sign.spotify.databinding.WidgetConfigActBinding
import com.mk.sign.spotify.util.obtainViewModel
import com.mk.sign.spotify.util.replaceFragmentInActivity
import com.mk.sign.spotify.util.setupActionBar

class WidgetConfigActivity : BaseActivity() {

    companion object {
        private const val TAG = "WidgetConfigActivity"

        const val ARG_WIDGET_ID = "arg_widget_id"
    }

    private lateinit var binding: WidgetConfigActBinding
    private lateinit var viewModel: WidgetConfigViewModel

    /**
     * The value -1 survives only when the intent or its extras are null. Extras lacking the key
     * give INVALID_APPWIDGET_ID instead.
     */
    private var widgetId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.widget_config_act)

        binding.toolbar.let {
            setupActionBar(it) {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                title = getString(R.string.widget_settings)
            }
        }

        // This is set first so that leaving by back or up reports a cancelled configuration, and
        // the widget host does not add the widget.
        setResult(Activity.RESULT_CANCELED)

        // Keeps the default id when the launching intent carries no extras
        widgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
            ?: widgetId

        // This must follow the widgetId assignment, because a fresh fragment is created with that
        // id.
        setupViewFragment()

        viewModel = obtainViewModel().apply {
            onFinishConfig.observe(this@WidgetConfigActivity, Observer {
                finishConfig(it)
            })
        }
    }

    /**
     * This returns the id carried by the event, not the widgetId field, so whoever posts to
     * onFinishConfig decides which widget is confirmed.
     */
    private fun finishConfig(appWidgetId: Int) {
        // Make sure we pass back the original appWidgetId
        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        setResult(Activity.RESULT_OK, resultValue)

        finish()
    }

    /**
     * After recreation the fragment manager still holds the earlier fragment. A new one is built
     * and added only when contentFrame is empty.
     */
    private fun setupViewFragment() {
        supportFragmentManager.findFragmentById(R.id.contentFrame)
                as WidgetConfigFragment?
                ?: WidgetConfigFragment.newInstance(widgetId).also {
                    replaceFragmentInActivity(it, R.id.contentFrame)
                }
    }

    /**
     * Obtains the view model associated with this activity.
     *
     * @return the [WidgetConfigViewModel] associated with this activity.
     */
    fun obtainViewModel(): WidgetConfigViewModel = obtainViewModel(WidgetConfigViewModel::class.java)


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Clearing first keeps a repeated inflate from adding the configuration items twice.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_widget_configuration, menu)
        return super.onCreateOptionsMenu(menu)
    }

}
