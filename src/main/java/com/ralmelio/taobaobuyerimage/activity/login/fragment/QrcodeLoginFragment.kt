/*
 * Shows a sign-in QR image fetched from the qrcode_url resource and wires four buttons that reload
 * it, save it to the gallery, launch the Taobao app, or move to the older sign-in screen. Each
 * button gets a QrcodeClickListener holding this fragment and its position in the id list as its
 * kind. loadQrcode and saveQrcode live in the companion so that QrcodeLoginFragment_old can use
 * them on its own view.
 */
package com.ralmelio.taobaobuyerimage.activity.login.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralmelio.taobaobuyerimage.R
import com.ralmelio.taobaobuyerimage.utils.Utils

/** Sign-in screen: the QR image from qrcode_url to scan with the Taobao app. */
class QrcodeLoginFragment : Fragment(R.layout.fragment_qrcode) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list order fixes each kind: 0 is the image itself, 1 save, 2 Taobao, 3 the older
        // screen, so reordering the ids changes what each button receives.
        listOf(R.id.qrcode, R.id.qrcode_save, R.id.qrcode_taobao, R.id.qrcode_old).forEachIndexed { kind, id ->
            view.findViewById<View>(id).setOnClickListener(QrcodeClickListener(this, kind))
        }
        // This runs inside onViewCreated because loadQrcode finds the ImageView through
        // requireView, which throws when the view does not exist yet.
        loadQrcode(this)
    }

    companion object {
        /** Shows the QR image, past Glide's caches so that a reload fetches it again. */
        fun loadQrcode(fragment: Fragment) {
            Glide.with(fragment).load(fragment.getString(R.string.qrcode_url))
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(fragment.requireView().findViewById<ImageView>(R.id.qrcode))
        }

        /**
         * Fetches the image again as a Bitmap, apart from the one on screen, and writes it to the
         * gallery when it arrives; no cache options are set here.
         */
        fun saveQrcode(fragment: Fragment) {
            val context = fragment.requireContext()
            Glide.with(context).asBitmap().load(fragment.getString(R.string.qrcode_url))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) =
                        Utils.saveToSystemGallery(context, resource)

                    // Nothing to release, because the bitmap is only used inside onResourceReady.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        @JvmStatic fun onReloadClick(fragment: QrcodeLoginFragment, view: View) = loadQrcode(fragment)

        @JvmStatic fun onSaveClick(fragment: QrcodeLoginFragment, view: View) = saveQrcode(fragment)

        @JvmStatic fun onTaobaoClick(fragment: QrcodeLoginFragment, view: View) {
            val context = fragment.requireContext()
            // Null when no installed package by that name has a launch activity, which leads to
            // the "not installed" toast.
            val intent = context.packageManager.getLaunchIntentForPackage("com.taobao.taobao")
            if (intent == null) Utils.showToast(context, "未安装淘宝") else fragment.startActivity(intent)
        }

        /**
         * The older screen's back button returns here through navigateUp.
         */
        @JvmStatic fun onOldLoginClick(fragment: QrcodeLoginFragment, view: View) =
            fragment.findNavController().navigate(R.id.qrcodeLoginFragment_old)
    }
}
