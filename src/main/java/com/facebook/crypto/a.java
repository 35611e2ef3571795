/*
 * c_2 routes every key and IV through this check, so a wrong length fails here, before any cipher
 * is set up.
 */
package com.facebook.crypto;

// Wraps a key/IV provider and checks the lengths of what it returns against the config.
class a implements com.facebook.crypto.g.a {
    private final com.facebook.crypto.g.a a;
    private final CryptoConfig b;

    public a(com.facebook.crypto.g.a delegate, CryptoConfig config) {
        this.a = delegate;
        this.b = config;
    }

    @Override
    public byte[] a() {
        byte[] iv = this.a.a();
        c(iv, this.b.ivLength, "IV");
        return iv;
    }

    @Override
    public byte[] b() {
        byte[] key = this.a.b();
        c(key, this.b.keyLength, "Key");
        return key;
    }

    /**
     * With ivLength 12, a 16-byte IV fails with "IV should be 12 bytes long but is 16".
     */
    private void c(byte[] data, int expectedLength, String type) {
        if (data.length != expectedLength) {
            throw new IllegalStateException(type + " should be " + expectedLength + " bytes long but is " + data.length);
        }
    }
}
