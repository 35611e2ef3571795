/*
 * Wraps a Kotlin lambda as a View.OnClickListener and passes it the clicked view as non-null.
 */
package com.dorronor.waimaibiz.fragment

import android.view.View

internal class Function1ClickListener(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback(v!!)
    }
}
