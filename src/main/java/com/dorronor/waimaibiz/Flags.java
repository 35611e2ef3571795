package com.dorronor.waimaibiz;

public final class Flags {
    /**
     * This is a boxed Boolean rather than a compile-time constant, so it is read at runtime.
     */
    public final static Boolean FALSE_VALUE = false;

    /**
     * Build flag: this build is not a SaaS one.
     */
    public final static boolean IS_SAAS = false;

}
