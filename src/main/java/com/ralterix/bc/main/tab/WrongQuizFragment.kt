package com.ralterix.bc.main.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.storage.LabelFormatter
import app.storage.PracticeStats

class WrongQuizFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(): WrongQuizFragment {
            return WrongQuizFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Labels and stats are loaded in onCreate, before onCreateView, so the content set below
        // starts with both loaded.
        LabelFormatter.loadLabels(requireContext())
        PracticeStats.loadStats(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent(WrongQuizComposables.content)
    }

}
