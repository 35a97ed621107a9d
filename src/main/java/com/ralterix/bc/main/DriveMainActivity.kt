/*
 * Hosts the bottom-tab shell of the app. onCreate first initialises the answer and countdown
 * stores, then inflates the layout and wires the navigation bar, before any tab fragment is shown.
 * Picking a tab removes every fragment recorded in the list, then adds or shows the chosen one in
 * the content container. A first back press opens a two-second window in which a second press ends
 * the process.
 */
package com.ralterix.bc.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationBarView
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.bc.main.tab.DriveHomeFragment
import com.ralterix.bc.main.tab.ProfileFragment
import com.ralterix.bc.main.tab.WrongQuizFragment
import databinding.MainBinding
import ids.ResourceIds
import app.storage.AnswerRecordStore
import app.storage.ExamCountdownStore
import util.ToastUtil

class DriveMainActivity : AppCompatActivity(), NavigationBarView.OnItemSelectedListener {

    private lateinit var binding: MainBinding
    /**
     * Every fragment added to the container is recorded here, and removeFragments walks this list.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * True only during the two seconds after a first back press.
     */
    private var exitPending: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnswerRecordStore.init(this)
        ExamCountdownStore.init(this)
        ImmersionBar.with(this)
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(true)
            .init()
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.bottomNavigation.setOnItemSelectedListener(this)
        // A null tint lets the menu icons keep their own colours.
        binding.bottomNavigation.itemIconTintList = null
        showFragment(DriveHomeFragment.newInstance())
    }
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ResourceIds.navigation_tab_1) {
            showFragment(DriveHomeFragment.newInstance())
        } else if (item.itemId == ResourceIds.navigation_tab_2) {
            showFragment(WrongQuizFragment.newInstance())
        } else if (item.itemId == ResourceIds.navigation_tab_3) {
            showFragment(ProfileFragment.newInstance())
        }
        return true
    }

    private fun showFragment(fragment: Fragment) {
        removeFragments()
        val transaction = supportFragmentManager.beginTransaction()
        // A fragment instance already in the list is only shown again. Any other instance is added
        // to the container and recorded.
        if (fragments.contains(fragment)) {
            transaction.show(fragment)
        } else {
            transaction.add(ResourceIds.main_content_layout, fragment)
            fragments.add(fragment)
        }
        transaction.commit()
    }

    /**
     * Each removal is committed as its own transaction, ahead of the one showFragment commits
     * next.
     */
    private fun removeFragments() {
        for (fragment in fragments) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    override fun onBackPressed() {
        if (exitPending) {
            moveTaskToBack(true)
            Process.killProcess(Process.myPid())
            System.exit(1)
            super.onBackPressed()
        } else {
            exitPending = true
            ToastUtil.show(this, "双击退出!")
            // Clears the flag after 2000 ms, so both presses must fall inside that window to exit.
            Handler(Looper.getMainLooper()).postDelayed({ exitPending = false }, 2000)
        }
    }
}
