/*
 * Turns each Banner into a full-size, center-cropped ImageView for the banner pager and loads its
 * imgurl into it with Glide.
 */
package com.ralmelio.taobaobuyerimage.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ralmelio.taobaobuyerimage.data.Banner
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class BannerAdapter : BaseBannerAdapter<Banner>() {
    override fun createView(parent: ViewGroup) = ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun bindData(holder: BaseViewHolder<Banner>, data: Banner, position: Int) {
        // The cast relies on createView always returning an ImageView.
        Glide.with(holder.itemView).load(data.imgurl).into(holder.itemView as ImageView)
    }
}
