// Stand-in for OkHttpFinal's OkHttpFinalConfiguration (cn.finalteam:okhttpfinal, not served): cookie jar and timeout.
package cn.finalteam.okhttpfinal;

import okhttp3.CookieJar;

public class OkHttpFinalConfiguration {
    CookieJar cookieJar;
    long timeout;

    public static class Builder {
        private final OkHttpFinalConfiguration config = new OkHttpFinalConfiguration();

        public Builder setCookieJar(CookieJar cookieJar) {
            config.cookieJar = cookieJar;
            return this;
        }

        /** Connect, read and write timeout in milliseconds. */
        public Builder setTimeout(long timeout) {
            config.timeout = timeout;
            return this;
        }

        public OkHttpFinalConfiguration build() {
            return config;
        }
    }
}
