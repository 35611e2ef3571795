package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

/**
 * One basket of an order: a title and its products.
 */
public class BasketInfo implements Serializable {
    public String basket_title;
    public List<ProductInfo> product;

    public String getBasket_title() {
        return basket_title;
    }

    public List<ProductInfo> getProduct() {
        return product;
    }
}
