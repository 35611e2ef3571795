package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * Author of a review.
 */
public class Member implements Serializable {
    public String face;
    public String nickname;
}
