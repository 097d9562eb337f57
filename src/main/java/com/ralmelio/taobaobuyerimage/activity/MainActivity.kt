/*
 * Main screen that builds its layout by hand, wires the bottom navigation to the navigation host,
 * and uses an AppInfoData parsed from the intent's JSON extra to decide whether the navigation
 * bar, the extra menu item and a share dialog appear. A counter kept in the preferences data store
 * is compared with the server's delayShareCount to gate the extra item and the dialog, and is
 * written back as the field value plus one. When the user leaves, the countdown of a shown dialog
 * is started.
 */
package com.ralmelio.taobaobuyerimage.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.bumptech.glide.u6e6u6d6u6e0_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralmelio.taobaobuyerimage.R
import com.ralmelio.taobaobuyerimage.common.repository.DataRepository
import com.ralmelio.taobaobuyerimage.data.AppInfoData
import com.ralmelio.taobaobuyerimage.fragment.share.ShareDialogFragment
import databinding.ActivityMainBinding
import json.JsonHelper
import kotlinx.coroutines.launch
import u6e6u6d6u6ec.u6e6u6d6u6df_2

@Suppress("DEPRECATION")
class MainActivity : u6e6u6d6u6df_2() {
    private lateinit var binding: ActivityMainBinding
    private var shareDialogFragment: ShareDialogFragment? = null
    private var localDelayShareCount = 0//本地投放次数
    private var delayShareCount = 0//服务端，多少次后再启动分享



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and bind the bottom navigation view
        val layout = layoutInflater.inflate(R.layout.activity_main, null, false) as ConstraintLayout
        // A lookup that yields null becomes a NullPointerException naming the missing view's
        // resource.
        val navView = u6e6u6d6u6e0_2.`ۦۖۛ`(R.id.nav_view, layout) as BottomNavigationView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + layout.resources.getResourceName(R.id.nav_view)
            )
        binding = ActivityMainBinding(layout, navView)
        setContentView(layout)

       binding.navView.setupWithNavController( findNavController(R.id.nav_host_fragment_activity_main))
        //获取Share开关等数据
        val dataJson = intent?.getStringExtra("appInfoData")
        val appInfoData: AppInfoData = JsonHelper().fromJson(AppInfoData::class.java, dataJson)
        // The bar is hidden unless both switch and open are true.
        if (!appInfoData.switch || !appInfoData.open) {
            binding.navView.visibility = View.GONE
        }
        //服务端，多少次后再启动分享
        delayShareCount = appInfoData.delayShareCount
        //本地投放次数
       lifecycleScope.launch {
            val prefs =DataRepository.preferencesDataStore()
            localDelayShareCount =  prefs.getInt("delayShareCount")
        }
        // Example: with delayShareCount 3, a localDelayShareCount of 3 and a non-empty moreurl
        // shows the item; a count of 2 hides it.
        if (appInfoData.moreurl.isNotEmpty() && localDelayShareCount >= delayShareCount) {
            setMoreVisitble(true)
        } else {
            setMoreVisitble(false)
        }

        // The dialog is created only when sharing is on, shareCount is positive and the same count
        // threshold holds; otherwise shareDialogFragment stays null.
        if (appInfoData.shareSwitch && appInfoData.shareCount > 0 && localDelayShareCount >= delayShareCount) {
            shareDialogFragment = ShareDialogFragment(appInfoData)
            shareDialogFragment!!.show(supportFragmentManager, "ShareAppDialog")

        }
            //更新
        lifecycleScope.launch {
            val prefs =DataRepository.preferencesDataStore()
            // Stores the value localDelayShareCount holds when this block runs, plus one.
            prefs.putInt("delayShareCount", localDelayShareCount + 1)
        }


    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Does nothing when no dialog was created; the timer itself is null-checked too.
        shareDialogFragment?.countDownTimer?.start()

    }

    fun setMoreVisitble(isVisiBle: Boolean) {
        // Requires binding to be set, so it may only be called after onCreate has inflated the
        // layout.
        binding.navView.menu.findItem(R.id.fragment_four).isVisible = isVisiBle
    }

    companion object {

        fun newInstance(): MainActivity = MainActivity()
    }

}
