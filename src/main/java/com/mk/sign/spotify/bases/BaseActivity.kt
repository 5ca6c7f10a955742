package com.mk.sign.spotify.bases

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.mk.sign.spotify.R
import com.mk.sign.spotify.util.getStyleColor
import com.mk.sign.spotify.util.setAppThemeMode

/**
 * Open so screens inherit the theme mode; a subclass that overrides onCreate must call super or it
 * loses the mode.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate so every subclass gets the mode before it inflates its own
        // layout.
        setAppThemeMode()
    }

    /**
     * The default look of a preference page: bars and content on the theme's background, the title
     * in its text colour.
     */
    fun setDefaultPrefDesign(toolbar: Toolbar, appBar: AppBarLayout, coordinatorLayout: CoordinatorLayout) {
        // Read once and reused so the toolbar, app bar and content share exactly one colour.
        val background = getStyleColor(R.attr.background1)
        toolbar.setBackgroundColor(background)
        toolbar.setTitleTextColor(getStyleColor(R.attr.text1))
        appBar.setBackgroundColor(background)
        coordinatorLayout.setBackgroundColor(background)
    }

}
