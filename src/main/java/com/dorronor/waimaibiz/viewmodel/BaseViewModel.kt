/*
 * Base ViewModel that exposes an error-message LiveData and collects the Rx subscriptions passed
 * to addDisposable, clearing them all in onCleared when the ViewModel is destroyed.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    val errMsg = MutableLiveData<String?>()

    private val disposables = CompositeDisposable()

    fun addDisposable(subscription: Disposable) {
        disposables.add(subscription)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
