/*
 * Declares what e_2 implements for c_2: b returns the decrypting input stream, a the encrypting
 * output stream, and c the bytes added per message.
 */
package com.facebook.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface d_2 {
    InputStream b(InputStream inputStream, f_2 additionalData) throws CryptoInitializationException, IOException;

    OutputStream a(OutputStream outputStream, f_2 additionalData, byte[] nonce) throws CryptoInitializationException, IOException;

    int c();
}
