/*
 * Fetches a random image URL from a JSON web service, shows it in a card, and lets the user
 * refresh, copy or save it to the gallery. It also renders app notice data decoded from the
 * launching activity's intent: a banner, a scrolling notice, a one-time dialog and a system
 * notification. onViewCreated registers an observer on the view model, feeds the decoded data into
 * it, then calls initCode to start the first image load. The string imgUrl is shared between the
 * loader and the copy and save handlers. The companion's static wrappers let outside callers reach
 * the private click handlers.
 */
package com.ralmelio.taobaobuyerimage.fragment.home

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialContainerTransform
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ralmelio.taobaobuyerimage.R
import com.ralmelio.taobaobuyerimage.adapter.BannerAdapter
import com.ralmelio.taobaobuyerimage.data.AppInfoData
import com.ralmelio.taobaobuyerimage.data.Banner
import com.ralmelio.taobaobuyerimage.data.TaoBaoImageData
import com.ralmelio.taobaobuyerimage.utils.Utils
import com.zhpan.bannerview.BannerViewPager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

import rxhttp.RxHttp
import rxhttp.toFlow

import databinding.FragmentOneBinding

class Fragment_one : Fragment() {
    /**
     * The view model is scoped to the parent fragment, so it can outlive this fragment's view.
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val viewModel: FragmentOneViewModel by lazy {  //延迟加载
        ViewModelProvider(requireParentFragment()).get(FragmentOneViewModel::class.java)
    }
    lateinit var binding: FragmentOneBinding
    /**
     * Assigned only when a fetch returns code 1. The copy and save handlers check isInitialized
     * and do nothing before the first successful load.
     */
    lateinit var imgUrl: String//图片链接
    private fun onSaveImageClick(view: View) {//保存图片到图库
        // Reloads the URL as a Bitmap and saves it through Utils. onLoadCleared is empty because
        // the bitmap is not kept after saving.
        if (::imgUrl.isInitialized) Glide.with(requireContext()).asBitmap().load(imgUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    Utils.saveToSystemGallery(requireContext(), resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit, so it must not be read before this method runs.
        binding = FragmentOneBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun initCode() {// 初始化
        // Each branch of loadTaoBaoImage ends by dismissing Utils.loadDialog, the success branch,
        // the error branch and the VPN branch alike.
        Utils.LoadingDialog(requireActivity())
        loadTaoBaoImage()
        binding.imageview.setOnClickListener(HomeClickListener(this, 0))
        binding.bt1.setOnClickListener(HomeClickListener(this, 1))
        binding.bt2.setOnClickListener(HomeClickListener(this, 2))
    }

    private fun onRefreshClick(view: View) {// 刷新
        loadTaoBaoImage()
    }

    private fun onCopyClick(view: View) {// 复制
        if (::imgUrl.isInitialized) Utils.copyContent(requireContext(), imgUrl)
    }

    private fun loadTaoBaoImage() {//加载淘宝图
        // Called before the async request, so the image change inside cardView on a later frame is
        // animated with a container transform.
        TransitionManager.beginDelayedTransition(
            binding.cardView,// ViewGroup
            MaterialContainerTransform()//Transition
        )
        lifecycleScope.launch {
            // When a VPN is detected, no request is made and only the loading dialog is dismissed.
            if (!Utils.isVPNConnected(requireActivity())) {//判断vpn是否已连接
                // flowOn moves the request and parsing to the IO dispatcher, while collect runs in
                // lifecycleScope. catch handles network or parse errors and shows the exception
                // text in the toast.
                RxHttp
                    .get("https://api.uomg.com/api/rand.img3?format=json")
                    .toFlow<TaoBaoImageData>()
                    .flowOn(Dispatchers.IO)
                    .catch {
                        it.printStackTrace()
                        Utils.loadDialog.dismiss()
                        Utils.showToast(requireContext(), "获取失败，请稍后重试!\n$it")
                    }
                    .collect {
                        println(it)
                        // For example, a response with code 1 stores imgurl and loads it into the
                        // image view. Any other code only shows a toast, and imgUrl keeps the
                        // previous image for copy and save.
                        if (it.code == 1) {
                            imgUrl = it.imgurl
                            Glide.with(binding.imageview).load(it.imgurl).into(binding.imageview)
                        } else {
                            Utils.showToast(requireContext(), "获取失败，请稍后重试!")
                        }
                        Utils.loadDialog.dismiss()
                    }
            } else Utils.loadDialog.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // The banner pauses and resumes with this fragment's lifecycle.
        binding.banner.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.banner.onResume()
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 沉浸式状态栏设置
        ImmersionBar.with(this)//在fragment中使用
            .titleBar(binding.appbar)
            .statusBarColor(R.color.appbarColor)
            .navigationBarColor(R.color.backgroundColor)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .init()
        // Runs on each new AppInfoData value and rebuilds the banner, notice text, share listener
        // and notification every time.
        viewModel.mAppInfoData.observe(viewLifecycleOwner, HomeObserver { it: AppInfoData ->
            if (it.switch || it.open) {
                // The notice views are made visible when switch or open is true. Otherwise they
                // keep the visibility set in the layout.
                binding.shapeableImageView.visibility = View.VISIBLE//显示通知和轮播
                binding.textView.visibility = View.VISIBLE
                binding.bannerRoot.visibility = View.VISIBLE
            }
            (binding.banner as BannerViewPager<Banner>).run {
                setAdapter(BannerAdapter())
                setLifecycleRegistry(lifecycle)
                create(it.banner)
            }
            binding.textView.apply {
                ellipsize = TextUtils.TruncateAt.MARQUEE   //设置跑马灯效果
                isSingleLine = true                        //设置单行
                isSelected = true                          //设置选中
                isFocusable = true                         //设置可以获取焦点
                isFocusableInTouchMode = true              //设置触摸模式下可以获取焦点
                text = it.rollNotice
            }
            // dialogShows stays null until it is first set. It is set to true before the dialog
            // shows, and because it lives in the view model, the dialog appears at most once per
            // view model even if the view is recreated. The dialog needs switch, or both open and
            // dialogSwitch.
            if (viewModel.dialogShows.value == null) {//弹窗尚未显示过
                if (it.switch || (it.open && it.dialogSwitch)) {
                    viewModel.setDialogShoow(true)
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle("温馨提示")
                        .setMessage(viewModel.mAppInfoData.value?.dialogMessage)
                        .setNegativeButton("明白了", null)
                        .setPositiveButton(
                            "加群"
                        ) { dialog, which ->
                            onJoinGroupClick(dialog, which)
                        }.show()
                }
            }
            //分享
            binding.constraintLayout.setOnClickListener { it1 ->
                onShareClick(
                    it,
                    it1
                )
            }
            sendNotification(it)
        })
        // Gson returns null when the "appInfoData" extra is missing.
        viewModel.setmValue(
            Gson().fromJson(
                requireActivity().intent.getStringExtra("appInfoData"),
                AppInfoData::class.java
            )
        )
        binding.textView.setOnClickListener(HomeClickListener(this, 3))
        initCode()
    }

    private fun onJoinGroupClick(dialog: DialogInterface, which: Int) {//拉起qq群
        val key = resources.getString(R.string.qqapi_qun)
        // qqapi_qun is a format string. A null group is formatted as the text "null".
        val url = String.format(key, viewModel.mAppInfoData.value?.group)
        Utils.openUrl(requireContext(), url)
        dialog.dismiss()
    }

    /**
     * Shares the appInfoData captured when the listener was last set, that is, from the latest
     * emission.
     */
    private fun onShareClick(appInfoData: AppInfoData, it: View) {//分享内容
        Utils.shareContent(requireContext(), appInfoData.shareContent)
    }

    private fun onNoticeClick(it: View) {// 点击textview显示 通知
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("软件公告")
            .setMessage(viewModel.mAppInfoData.value?.rollNotice)
            .setNegativeButton("明白了", null)
            .show()
    }

    private fun sendNotification(appinfo: AppInfoData) { //通知方法
        // Skipped when switch is false. When switch is true, it is skipped only if open is false
        // and all three taskbar fields are empty. For example, switch=true, open=false and
        // taskbartitle="News" sends the notification.
        if (!appinfo.switch ||
            (!appinfo.open &&
                    appinfo.taskbartitle.isEmpty() &&
                    appinfo.taskbarurl.isEmpty() &&
                    appinfo.taskbartxt.isEmpty())
        ) {
            return
        }
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(appinfo.taskbarurl))
        // Request code 0 with FLAG_IMMUTABLE: the intent opens taskbarurl with ACTION_VIEW, and
        // the receiver cannot change it.
        val pi = PendingIntent.getActivity(requireContext(), 0, i, PendingIntent.FLAG_IMMUTABLE)
        val manager =
            requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    "notify",
                    "接收新消息",
                    NotificationManager.IMPORTANCE_HIGH
                )
            // Called on each emission. Creating a channel with an existing id keeps that channel
            // rather than adding another one.
            manager.createNotificationChannel(channel)
            notification = Notification.Builder(requireContext(), "notify")
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(appinfo.taskbartitle)
                .setContentText(appinfo.taskbartxt)
                .setContentIntent(pi)
                .setAutoCancel(true)//设置通知被点击一次是否自动取消
                .build()
        } else {
            // Before Android O there are no channels, so the builder is made without a channel id.
            @Suppress("DEPRECATION")
            notification = NotificationCompat.Builder(requireContext())
                //消息通知栏使用的图标
                .setSmallIcon(R.mipmap.ic_launcher)
                //消息通知标题栏
                .setContentTitle(appinfo.taskbartitle)
                //消息通知内容
                .setContentText(appinfo.taskbartxt)
                .setContentIntent(pi)
                .build()
        }
        // The fixed id 1 makes each new notification replace the one shown before.
        manager.notify(1, notification)
    }

    companion object {
        @JvmStatic fun onRefreshClick(fragment: Fragment_one, view: View) = fragment.onRefreshClick(view)

        @JvmStatic fun onCopyClick(fragment: Fragment_one, view: View) = fragment.onCopyClick(view)

        @JvmStatic fun onSaveImageClick(fragment: Fragment_one, view: View) = fragment.onSaveImageClick(view)

        @JvmStatic fun onNoticeClick(fragment: Fragment_one, view: View) = fragment.onNoticeClick(view)

        /**
         * Applies function to obj and returns its result unchanged.
         */
        @JvmStatic fun onObserved(obj: Any?, function: (Any?) -> Any?) = function(obj)
    }
}
