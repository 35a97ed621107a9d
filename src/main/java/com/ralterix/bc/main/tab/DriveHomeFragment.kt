/*
 * Hosts the driving home tab as a Compose screen that shares two fragment-scoped view models with
 * DriveHomeScreen. The weather model refreshes its city on every resume, and the subject model
 * reloads its questions each time the view reaches STARTED, so both feeds are renewed whenever the
 * tab comes back into view.
 */
package com.ralterix.bc.main.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import app.storage.PracticeStatsStore
import app.weather.TravelViewModel
import com.ralterix.bc.viewmodel.SubjectViewModel

class DriveHomeFragment : Fragment() {

    /**
     * ViewModelProvider(this) scopes both models to this fragment and creates them on first
     * access, so they outlive configuration changes and are the same instances DriveHomeScreen
     * receives.
     */
    private val weatherViewModel by lazy { ViewModelProvider(this)[TravelViewModel::class.java] }
    private val subjectViewModel by lazy { ViewModelProvider(this)[SubjectViewModel::class.java] }

    companion object {
        @JvmStatic
        fun newInstance(): DriveHomeFragment = DriveHomeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PracticeStatsStore.initialize(requireContext())
    }


    override fun onResume() {
        super.onResume()
        // Loads the saved city's weather each time the home tab is shown, as the weather screens do.
        weatherViewModel.refreshCity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = requireActivity().let { activity ->
        ComposeView(activity).apply {
            setContent {
                val lifecycleOwner = LocalLifecycleOwner.current
                LaunchedEffect(lifecycleOwner) {
                    // repeatOnLifecycle runs the block each time the lifecycle reaches STARTED and
                    // cancels it on STOPPED, so loadQuestions runs again after every return;
                    // context here is the ComposeView's, which is the activity.
                    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        subjectViewModel.loadQuestions(context)
                    }
                }

                DriveHomeScreen(
                    weatherViewModel,
                    subjectViewModel
                )
            }
        }
    }
}
