package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a list reply: the rows sit under "items".
 */
public class BaseItems<T> implements Serializable {
    public ArrayList<T> items;

    public ArrayList<T> getItems() {
        return items;
    }
}
