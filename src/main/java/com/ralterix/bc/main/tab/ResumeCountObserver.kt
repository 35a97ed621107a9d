package com.ralterix.bc.main.tab

// Bumps the refresh counter every time the lifecycle owner resumes.
internal class ResumeCountObserver(
    private val count: androidx.compose.runtime.MutableState<Int>,
) : androidx.lifecycle.LifecycleEventObserver {
    override fun onStateChanged(owner: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        // Adding the observer while already resumed replays ON_RESUME, so the count also rises
        // once at registration.
        if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
            setCountValue(count, getCountValue(count) + 1)
        }
    }
}
