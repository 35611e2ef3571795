/*
 * Combines the length-checking wrapper a with e_2, so every key and IV that e_2 uses passes the
 * length check first. The in-memory methods b and a run a whole array through the stream methods e
 * and c. d() is the fixed number of bytes that encryption adds, and it sizes their output buffers.
 */
package com.facebook.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class c_2 {
    private final com.facebook.crypto.g.a a;
    private final com.facebook.crypto.util.b b;
    private final d_2 c;

    public c_2(com.facebook.crypto.g.a keyProvider, com.facebook.crypto.util.b loader, CryptoConfig config) {
        this.a = new a(keyProvider, config);
        this.b = loader;
        this.c = new e_2(loader, this.a, config);
    }

    /**
     * Reports whether the loader's a() completes; any Throwable, errors included, yields false
     * instead of propagating.
     */
    public boolean f() {
        try {
            this.b.a();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    // Encrypts the whole array in memory.
    public byte[] b(byte[] data, f_2 additionalData) throws CryptoInitializationException, IOException {
        // The buffer starts at plaintext plus overhead, so 100 bytes with ivLength 12 and
        // tagLength 16 start at 130. No nonce is passed.
        com.facebook.crypto.h.a outputStream = new com.facebook.crypto.h.a(data.length + d());
        OutputStream encryptOut = e(outputStream, additionalData, null);
        encryptOut.write(data);
        // The result is taken from the buffer only after close.
        encryptOut.close();
        return outputStream.a();
    }

    // Decrypts the whole array in memory.
    public byte[] a(byte[] data, f_2 additionalData) throws CryptoInitializationException, IOException {
        InputStream cryptoInputStream = c(new ByteArrayInputStream(data), additionalData);
        // The reverse sizing: a 130-byte message starts with room for 100.
        com.facebook.crypto.h.a outputStream = new com.facebook.crypto.h.a(data.length - d());
        byte[] buffer = new byte[1024];
        // Reads in 1024-byte chunks until the stream reports its end, then closes it before
        // returning.
        while (true) {
            int n = cryptoInputStream.read(buffer);
            if (n != -1) {
                outputStream.write(buffer, 0, n);
            } else {
                cryptoInputStream.close();
                return outputStream.a();
            }
        }
    }

    public InputStream c(InputStream inputStream, f_2 additionalData) throws CryptoInitializationException, IOException {
        return this.c.b(inputStream, additionalData);
    }

    public OutputStream e(OutputStream outputStream, f_2 additionalData, byte[] nonce) throws CryptoInitializationException, IOException {
        return this.c.a(outputStream, additionalData, nonce);
    }

    int d() {
        return this.c.c();
    }
}
