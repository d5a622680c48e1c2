/*
 * A debug settings screen that keeps three ad-test options in shared preferences: two boolean
 * switches and a spinner that picks a test ad network by name. Each control is first set from its
 * stored value and then wired to write every change straight back.
 */
package com.obtafen.android.app.mvp.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.obtafen.android.app.mvp.common.BaseActivity
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.databinding.ActDebugTestBinding

class DebugTestActivity : BaseActivity() {

    /**
     * Lazy, so the binding is inflated on first access in onCreate.
     */
    private val viewBinding: ActDebugTestBinding by lazy {
        ActDebugTestBinding.inflate(layoutInflater)
    }

    /**
     * The spinner stores the network's display name, not its index.
     */
    fun initAdsTest() {
        val currentTest = SharedPrefUtils.getInstance().getString("ads_test_network", "")
        // The same array both saves a choice and restores it, so renaming or reordering entries
        // breaks the match with names already stored.
        val dummy = arrayOf("none", "TopOn", "Vungle", "Pangle", "Mintegral", "ironSource", "Fyber", "UnityAds", "InMobi", "AppLovin")
        //ArrayAdapter
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, dummy)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        viewBinding.spinner.adapter = adapter
        viewBinding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                SharedPrefUtils.getInstance().putString("ads_test_network", dummy[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Restores the saved choice by name. For example, a stored "Pangle" selects index 3, while
        // an unknown name leaves the spinner at its default position.
        if (!TextUtils.isEmpty(currentTest)) {
            for (i in 0..9) {
                if (TextUtils.equals(currentTest, dummy[i])) {
                    viewBinding.spinner.setSelection(i)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.getRoot())
        viewBinding.secondRowLayout.setOnClickListener {
        }
        val noRewardVideo = SharedPrefUtils.getInstance().getBoolean("ads_test_noreward", false)
        // Each switch defaults to off when nothing is stored. It is set before its listener is
        // attached, so restoring the value does not write it back.
        viewBinding.secondSwitch.isChecked = noRewardVideo
        viewBinding.secondSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPrefUtils.getInstance().putBoolean("ads_test_noreward", isChecked)
        }
        val doubleNoRewardVideo = SharedPrefUtils.getInstance().getBoolean("ads_test_double_noreward", false)
        viewBinding.firstSwitch.isChecked = doubleNoRewardVideo
        viewBinding.firstSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPrefUtils.getInstance().putBoolean("ads_test_double_noreward", isChecked)
        }
        initAdsTest()
    }
}
