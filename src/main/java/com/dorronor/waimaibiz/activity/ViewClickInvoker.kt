/*
 * Wraps a lambda as a View.OnClickListener and passes it the clicked view.
 */
package com.dorronor.waimaibiz.activity

import android.view.View

private class ViewClickInvoker(private val callback: (View?) -> Unit) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        callback.invoke(v)
    }
}
