package com.ralmelio.taobaobuyerimage.activity.login.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ralmelio.taobaobuyerimage.R

/** The older sign-in screen: the same QR image, to reload, save, or leave. */
class QrcodeLoginFragment_old : Fragment(R.layout.fragment_qrcode_old) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.qrcode).setOnClickListener(QrcodeOldClickListener(this, 0))
        view.findViewById<View>(R.id.qrcode_save).setOnClickListener(QrcodeOldClickListener(this, 1))
        view.findViewById<View>(R.id.qrcode_back).setOnClickListener(QrcodeOldClickListener(this, 2))
        QrcodeLoginFragment.loadQrcode(this)
    }

    companion object {
        @JvmStatic fun onFirstViewClick(fragment: QrcodeLoginFragment_old, view: View) = QrcodeLoginFragment.loadQrcode(fragment)

        @JvmStatic fun onSecondViewClick(fragment: QrcodeLoginFragment_old, view: View) = QrcodeLoginFragment.saveQrcode(fragment)

        @JvmStatic fun onThirdViewClick(fragment: QrcodeLoginFragment_old, view: View) = fragment.findNavController().navigateUp()
    }
}
