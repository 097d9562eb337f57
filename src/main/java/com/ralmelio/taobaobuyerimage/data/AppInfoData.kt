/*
 * Holds the settings JSON fetched at start, with one property per key.
 */
package com.ralmelio.taobaobuyerimage.data

/**
 * Every property has a default: false, 0, an empty string or an empty list.
 */
data class AppInfoData(
    val switch: Boolean = false,
    val open: Boolean = false,
    val dialogSwitch: Boolean = false,
    val dialogMessage: String = "",
    val rollNotice: String = "",
    val group: String = "",
    val banner: List<Banner> = emptyList(),
    val shareSwitch: Boolean = false,
    val shareCount: Int = 0,
    val shareContent: String = "",
    val delayShareCount: Int = 0,
    val moreurl: String = "",
    val appurl: String = "",
    val taskbartitle: String = "",
    val taskbartxt: String = "",
    val taskbarurl: String = "",
)

/**
 * A single banner slide, whose imgurl is the image that BannerAdapter loads.
 */
data class Banner(val imgurl: String = "")

data class TaoBaoImageData(val code: Int = 0, val imgurl: String = "")
