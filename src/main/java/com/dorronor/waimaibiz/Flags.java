package com.dorronor.waimaibiz;

public final class Flags {
    /**
     * This is a boxed Boolean rather than a compile-time constant, so it is read at runtime.
     */
    public final static Boolean FALSE_VALUE = false;

    /**
     * SaaS build (activation code and per-customer domain) or the plain build.
     */
    public final static boolean IS_SAAS = FALSE_VALUE;

}
