/*
 * Creates c_2 instances using CryptoConfig.KEY_256 and the loader given to the constructor; a and
 * b return equivalent objects.
 */
package com.facebook.crypto;

import java.security.SecureRandom;

public abstract class b {
    /**
     * Passed to every c_2 created here.
     */
    public final com.facebook.crypto.util.b a;

    protected b(com.facebook.crypto.util.b loader, SecureRandom secureRandom) {
        this.a = loader;
    }

    public c_2 a(com.facebook.crypto.g.a keyProvider) {
        return new c_2(keyProvider, this.a, CryptoConfig.KEY_256);
    }

    public c_2 b(com.facebook.crypto.g.a keyProvider) {
        return a(keyProvider);
    }
}
