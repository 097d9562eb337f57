/*
 * Shares the fetched settings and a dialog-shown flag through LiveData among the fragments that
 * get it from the same owner.
 */
package com.ralmelio.taobaobuyerimage.fragment.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralmelio.taobaobuyerimage.data.AppInfoData

class FragmentOneViewModel : ViewModel() {
    val mAppInfoData = MutableLiveData<AppInfoData>()
    val dialogShows = MutableLiveData<Boolean>()

    /**
     * setValue must be called on the main thread, and observers get the value at once.
     */
    fun setmValue(value: AppInfoData) = mAppInfoData.setValue(value)

    fun setDialogShoow(value: Boolean) = dialogShows.setValue(value)
}
