/*
 * Hosts a settings screen by adding the fragment from SettingToolFragment2.create() to the
 * container view of the setting_activity layout. onCreate sets dark status and navigation bar
 * icons through ImmersionBar, then inflates the binding and sets it as content. The fragment
 * transaction comes last, so the container already exists.
 */
package com.valbelix.setting

import android.annotation.SuppressLint
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import databinding.SettingActivityBinding
import app.resources.ViewIdRes

class SettSet2Activity : BaseSetActivity() {

    private var _binding: SettingActivityBinding? = null
    val binding: SettingActivityBinding
        get() = _binding!!

    /**
     * The lint check is suppressed because the transaction started in this method is committed a
     * few lines below.
     */
    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(true)
            .init()

        _binding = SettingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState != null) return
        val transaction = supportFragmentManager.beginTransaction()
        // 添加 Fragment
        transaction.add(ViewIdRes.container, SettingToolFragment2.create())
        // 提交事务
        transaction.commit()
    }
}
