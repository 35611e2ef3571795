/*
 * Forwards each ItemListener action, with its index and item, to a lambda.
 */
package com.dorronor.waimaibiz.activity

import app.callback.ItemListener

private class IndexedCallbackAdapter(private val callback: (index: Int, item: Any?) -> Unit) :
    ItemListener<Any?> {
    override fun onItemAction(index: Int, item: Any?) {
        callback(index, item)
    }
}
