/*
 * Holds a count string and a list of default config items, each with a title, a tmpl_id and a list
 * of config strings.
 */
package com.dorronor.waimaibiz.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDefaultConfigBean implements Serializable{

    public String count;

    public List<ProductDefaultConfigItem> items;

    public static class ProductDefaultConfigItem implements Serializable {

        public ArrayList<String> config;

        public String title;

        public String tmpl_id;
    }
}
