/*
 * A click listener that hands the clicked view, which may be null, to a lambda.
 */
package com.dorronor.waimaibiz.activity

import android.view.View

private class ViewClickAdapter(private val callback: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.invoke(v)
    }
}
