/*
 * Describes one action button: its lookup key, background drawable, label string and text color
 * resources.
 */
package com.dorronor.waimaibiz.utils

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ButtonConfig(
    val key: String,
    @DrawableRes val backGround: Int,
    @StringRes val text: Int,
    @ColorRes val textColor: Int
)
