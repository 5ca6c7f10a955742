/*
 * Creates every screen's ViewModel with the same Application and EntriesRepository, through a
 * single process-wide factory. getInstance builds the factory on first call and obtains the
 * repository from Injection. create then matches the requested class against a fixed list of
 * ViewModel types. destroyInstance drops the factory, so the next getInstance builds a new one
 * with a new repository.
 */
package com.mk.sign.spotify.util

import android.annotation.SuppressLint
import android.app.Application

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mk.sign.spotify.add.AddViewModel
import com.mk.sign.spotify.catcher.CatcherViewModel
import com.mk.sign.spotify.content.ContentViewModel
import com.mk.sign.spotify.data.EntriesRepository
import com.mk.sign.spotify.main.MainViewModel
import com.mk.sign.spotify.settings.SettingsViewModel
import com.mk.sign.spotify.splash.SplashViewModel
import com.mk.sign.spotify.widget_config.WidgetConfigViewModel

/**
 * Factory for all ViewModels.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelFactory private constructor(
        private val application: Application,
        private val entriesRepository: EntriesRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Branches are tried top to bottom. isAssignableFrom is true when modelClass is the listed
     * class or one of its supertypes, so asking for ViewModel itself returns a SplashViewModel
     * from the first branch. Any other class throws IllegalArgumentException. The unchecked cast
     * to T holds because a matching branch returns the requested class or a subtype of it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        with(modelClass) {
            return when {
                isAssignableFrom(SplashViewModel::class.java) -> SplashViewModel(application, entriesRepository)
                isAssignableFrom(MainViewModel::class.java) -> MainViewModel(application, entriesRepository)
                isAssignableFrom(AddViewModel::class.java) -> AddViewModel(application, entriesRepository)
                isAssignableFrom(ContentViewModel::class.java) -> ContentViewModel(application, entriesRepository)
                isAssignableFrom(CatcherViewModel::class.java) -> CatcherViewModel(application, entriesRepository)
                isAssignableFrom(SettingsViewModel::class.java) -> SettingsViewModel(application, entriesRepository)
                isAssignableFrom(WidgetConfigViewModel::class.java) -> WidgetConfigViewModel(application, entriesRepository)
                else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            } as T
        }
    }

    /**
     * Holds the one shared factory.
     */
    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: ViewModelFactory? = null

        /**
         * Uses double-checked locking: the fast path skips locking once INSTANCE is set, and the
         * second check inside the lock stops two threads from both building a factory. The first
         * caller's application is kept, and the application passed on later calls is ignored.
         */
        fun getInstance(application: Application) =
                INSTANCE ?: synchronized(ViewModelFactory::class.java) {
                    INSTANCE
                            ?: ViewModelFactory(application, Injection.provideEntriesRepository(application.applicationContext))
                            .also { INSTANCE = it }
                }


        @VisibleForTesting
        fun destroyInstance() {
            // Only clears the reference. ViewModels already created keep the old repository.
            INSTANCE = null
        }
    }
}
