/*
 * Base activity that inflates a view binding picked by its generic type argument and then drives
 * setup through hook methods. onCreate runs initTheme before the framework's onCreate and inflates
 * the binding by reflection. It then calls initView, initData and initListener in that order, so
 * views exist before data and listeners are wired.
 */
package com.base.weatherlib.weather

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class WlBaseWeatherActivity<T : ViewBinding> : AppCompatActivity(), View.OnClickListener {

    open fun initTheme() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initTheme()
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        // Inflate the binding class given as this activity's type argument
        val genericSuperclass = javaClass.genericSuperclass
        // Requires the subclass to extend this class directly with a concrete binding type;
        // otherwise the cast to ParameterizedType fails.
        val type = (genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val bindingClass = type as Class<*>
        try {
            // Looks up and calls the binding class's static inflate(LayoutInflater).
            val inflate = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
            viewBinding = inflate.invoke(null, layoutInflater) as T
            setContentView(viewBinding.root)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        initView()
        initData()
        initListener()
    }

    lateinit var viewBinding: T

    open fun initView() {}

    open fun initListener() {}

    open fun initData() {}

    override fun onClick(v: View?) {

    }

    /**
     * Lets content draw under the status bar and makes the bar transparent.
     */
    protected open fun immersionStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )
        window.statusBarColor = Color.TRANSPARENT
    }

}
