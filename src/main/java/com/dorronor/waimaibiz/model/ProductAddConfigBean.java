/*
 * Pairs a count string with a list of AddProductBean items; count is not computed from the list.
 */
package com.dorronor.waimaibiz.model;

import java.io.Serializable;
import java.util.List;

public class ProductAddConfigBean implements Serializable {

    public String count;

    public List<AddProductBean> items;
}
