package com.dorronor.waimaibiz.activity

import framework.base.callback.IndexedCallback

/**
 * Bridges a Kotlin lambda to IndexedCallback, forwarding index and item unchanged.
 */
private class IndexedCallbackAdapter(private val callback: (index: Int, item: Any?) -> Unit) :
    IndexedCallback {
    override fun onItem(index: Int, item: Any?) {
        callback(index, item)
    }
}
