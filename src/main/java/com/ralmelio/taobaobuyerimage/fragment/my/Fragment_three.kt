/*
 * Builds the My tab. The sign-in header opens the QR sign-in screen. Each settings value from the
 * parent's FragmentOneViewModel goes through MyObserver to MyRowActions, which wires the version
 * row and seven action rows to that value.
 */
package com.ralmelio.taobaobuyerimage.fragment.my

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.ralmelio.taobaobuyerimage.R
import com.ralmelio.taobaobuyerimage.fragment.home.FragmentOneViewModel

/** My tab: the sign-in header, the version row and seven rows acting on the settings. */
class Fragment_three : Fragment(R.layout.fragment_three) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This uses kind 1, and MyRowActions uses kind 0 of the same listener for the version row.
        view.findViewById<View>(R.id.my_login).setOnClickListener(MyClickListener(this, 1))
        ViewModelProvider(requireParentFragment()).get(FragmentOneViewModel::class.java).mAppInfoData
            .observe(viewLifecycleOwner, MyObserver(0, MyRowActions(this)))
    }

    companion object {
        /**
         * Navigates by destination id to the QR sign-in screen.
         */
        @JvmStatic fun onLoginClick(fragment: Fragment_three, view: View) =
            fragment.findNavController().navigate(R.id.qrcodeLoginFragment)

        /**
         * Each of these applies function to obj and returns its result.
         */
        @JvmStatic fun onFirstObserved(obj: Any?, function: (Any?) -> Any?) = function(obj)

        @JvmStatic fun onSecondObserved(obj: Any?, function: (Any?) -> Any?) = function(obj)

        @JvmStatic fun onThirdObserved(obj: Any?, function: (Any?) -> Any?) = function(obj)
    }
}
