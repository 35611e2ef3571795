/*
 * Keeps one shared set of client settings (server URL, city, client OS, API level and version,
 * channel, user, token, user agent, register id) that HttpRequestUtil reads each time it builds a
 * request, plus a cookie jar created on demand. Getters return whatever was last set, or null if
 * nothing was, so the setters must run before the first request. The Application must be set
 * before getCookieJar is first called, because the jar's persistor is built from it.
 */
package com.biz.httputils;

import android.app.Application;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

public class AppConfig {
    /**
     * Public and static, so code can read or replace the singleton directly; getInstance creates
     * one only while this is null.
     */
    public static AppConfig instance;
    private Application application;
    private String baseUrl;
    private String cityId;
    private String clientOs;
    private String clientApi;
    private String clientVersion;
    private String channel;
    private String userId;
    private String token;
    private String userAgent;
    private String registerId;
    private ClearableCookieJar cookieJar;

    public String getChannel() {
        return channel;
    }

    public Application getApplication() {
        return application;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCityId() {
        return cityId;
    }

    public String getClientApi() {
        return clientApi;
    }

    public String getClientOs() {
        return clientOs;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    /**
     * Built on the first call and returned unchanged afterwards, so setting a different
     * Application later does not change where cookies persist.
     */
    public ClearableCookieJar getCookieJar() {
        if (cookieJar == null)
            cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(application));
        return cookieJar;
    }

    public String getRegisterId() {
        return registerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setClientApi(String clientApi) {
        this.clientApi = clientApi;
    }

    public void setClientOs(String clientOs) {
        this.clientOs = clientOs;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check, under the
     * class lock, stops two threads that both saw null from each creating one.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null)
                    instance = new AppConfig();
            }
        }
        return instance;
    }

    public void clearCookie(String url) {

    }

    /**
     * Receives the raw Set-Cookie header value from HttpRequestUtil's response handlers.
     */
    public void saveCookie(String cookie) {
    }
}
