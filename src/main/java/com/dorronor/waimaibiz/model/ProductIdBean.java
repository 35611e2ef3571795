package com.dorronor.waimaibiz.model;

import java.io.Serializable;

/**
 * Data of a product create/edit reply; the app reads only the envelope.
 */
public class ProductIdBean implements Serializable {
}
