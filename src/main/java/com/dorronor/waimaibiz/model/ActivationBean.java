/*
 * Holds an activation response: error and message strings plus a nested block of version, title
 * and URL fields.
 */
package com.dorronor.waimaibiz.model;

public class ActivationBean {

    public String error;
    public Data data;
    public String message;

    public static class Data {

        public String version;
        public String title;
        public String downloadurl;
        public String domain;
        public String bizurl;
    }
}
