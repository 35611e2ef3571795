/*
 * Data binding adapters, exposed as @JvmStatic companion functions so generated binding code can
 * call them, that put a category summary, a remote image, a price with a resized currency sign and
 * a selected state onto views.
 */
package com.dorronor.waimaibiz.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.dorronor.waimaibiz.model.Api
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.jusssh.waimai.R

class BindingAdapters {
    companion object {
        @BindingAdapter("formatCateList")
        @JvmStatic
        fun bindFormatCateList(textView: TextView, cateList: List<SubCateInfoBean>?) {
            // A null or empty list returns here and leaves the current text untouched instead of
            // clearing it.
            if (cateList.isNullOrEmpty())
                return
            if (cateList.size == 1)
                textView.text = cateList[0].title
            else
                textView.text = textView.resources.getString(R.string.cate_format, cateList[0].title, cateList.size)
        }
        @BindingAdapter("android:imageUrl")
        @JvmStatic
        fun bindImageUrl(view: ImageView, imageUrl: String?) {
            if (imageUrl != null) {
                var url = imageUrl
                // Paths without an http prefix are treated as relative and get Api.SCHEME plus a
                // fixed host prepended; https values also match the prefix and pass through
                // unchanged.
                if (!url.startsWith("http")) {
                    url = Api.SCHEME + "cdn.example/" + url
                }
                Glide.with(view.context).load(url).into(view)
            }
        }

        @BindingAdapter(value = ["android:priceFormat", "android:currencySignSize"], requireAll = true)
        @JvmStatic
        fun bindPriceFormat(view: TextView, price: String?, sizePx: Int) {
            if (price != null) {
                val value = CommonUtils.parseDoubleSafe(price)
                val formattedPrice = PriceFormatter.getInstance().format(value)

                // 创建 SpannableString 并将首字符（货币符号）设为指定大小
                val spannableString = SpannableString(formattedPrice)
                spannableString.setSpan(
                    AbsoluteSizeSpan(sizePx, true),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 设置格式化后的文本到 TextView
                view.text = spannableString
            }
        }

        @BindingAdapter("isSelected")
        @JvmStatic
        fun bindSelected(view: View, isSelected: Boolean?) {
            // A null binding counts as not selected.
            view.isSelected = isSelected ?: false
        }
    }
}
