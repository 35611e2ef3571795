package com.dorronor.waimaibiz.model;

import java.io.Serializable;

/**
 * Business hours of the shop (biz/shop/shop/get_business); passed on to IBussTimeView whole.
 */
public class BussTimeMode implements Serializable {
}
