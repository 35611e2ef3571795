/*
 * Single-method contract for code that must react when a login is required.
 */
package com.biz.httputils.callback;

public interface LoginCallback {
    void goLogin();
}
