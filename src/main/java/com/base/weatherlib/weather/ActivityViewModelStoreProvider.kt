/*
 * Lazily yields the activity's view model store, read anew on each invoke instead of at
 * construction.
 */
package com.base.weatherlib.weather

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
