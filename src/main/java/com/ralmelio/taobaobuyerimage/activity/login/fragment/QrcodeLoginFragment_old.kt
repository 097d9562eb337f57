/*
 * The older sign-in screen reuses QrcodeLoginFragment's loadQrcode and saveQrcode for the same
 * image and adds a back button. Its three buttons get QrcodeOldClickListener with kinds 0 reload,
 * 1 save and 2 back, in list order.
 */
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
        listOf(R.id.qrcode, R.id.qrcode_save, R.id.qrcode_back).forEachIndexed { kind, id ->
            view.findViewById<View>(id).setOnClickListener(QrcodeOldClickListener(this, kind))
        }
        // Loads on every view creation, so rebuilding the view fetches the image again.
        QrcodeLoginFragment.loadQrcode(this)
    }

    companion object {
        @JvmStatic fun onReloadClick(fragment: QrcodeLoginFragment_old, view: View) = QrcodeLoginFragment.loadQrcode(fragment)

        @JvmStatic fun onSaveClick(fragment: QrcodeLoginFragment_old, view: View) = QrcodeLoginFragment.saveQrcode(fragment)

        /**
         * Pops this destination off the navigation back stack.
         */
        @JvmStatic fun onBackClick(fragment: QrcodeLoginFragment_old, view: View) = fragment.findNavController().navigateUp()
    }
}
