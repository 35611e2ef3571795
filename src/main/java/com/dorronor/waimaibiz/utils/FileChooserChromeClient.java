/*
 * Bridges a WebView's chrome events to a single ChromeClientCallback given at construction.
 * File-chooser requests and page titles are forwarded to that callback. Progress updates bypass it
 * and go straight to the view, but only when the view is a ProgressWebView.
 */
package com.dorronor.waimaibiz.utils;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorronor.waimaibiz.widget.ProgressWebView;

/**
 * Hands a web page's file picks and title to the screen, and moves a ProgressWebView's bar.
 */
public class FileChooserChromeClient extends WebChromeClient {
    private final ChromeClientCallback callback;

    public FileChooserChromeClient(ChromeClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The callback's return value becomes the result: true means it has taken filePathCallback
        // and must answer it, even with null, before the page can open another chooser.
        return callback.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        callback.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Any other WebView type gets only the default handling, with no progress bar update.
        if (view instanceof ProgressWebView) {
            ((ProgressWebView) view).setProgress(newProgress);
        }
    }

    public interface ChromeClientCallback {
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void onReceivedTitle(WebView webView, String title);
    }
}
