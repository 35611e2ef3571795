/*
 * Serializable bundle that pairs one ThirdOrderInfo with the list of ThirdDelivery options offered
 * for it, both exposed by plain accessors.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

// 第三方配送数据

public class ThirdDeliverySendInfo implements Serializable {
    private ThirdOrderInfo order;
    /**
     * Holds ThirdDelivery objects, and each one carries its own ThirdDeliveryPrice in price_data.
     */
    private List<ThirdDelivery> price;

    public ThirdOrderInfo getOrder() {
        return order;
    }

    public void setOrder(ThirdOrderInfo order) {
        this.order = order;
    }

    public List<ThirdDelivery> getPrice() {
        return price;
    }

    public void setPrice(List<ThirdDelivery> price) {
        this.price = price;
    }
}
