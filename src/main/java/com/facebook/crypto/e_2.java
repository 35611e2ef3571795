/*
 * Frames each message as one version byte fixed at 1, one cipher id byte from CryptoConfig, an IV
 * of ivLength bytes, then the stream body. Both directions feed the same two header bytes and the
 * caller's additional data into the cipher, so matching headers and data give the cipher identical
 * input on each side. The key and IV come from the provider passed to the constructor, which c_2
 * wraps with length checks.
 */
package com.facebook.crypto;

import com.facebook.crypto.cipher.NativeGCMCipher;
import com.facebook.crypto.cipher.NativeGCMCipherException;
import com.facebook.crypto.exception.CryptoInitializationException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class e_2 implements d_2 {
    private final com.facebook.crypto.util.b a_5;
    private final com.facebook.crypto.g.a b;
    private final CryptoConfig c;

    public e_2(com.facebook.crypto.util.b loader, com.facebook.crypto.g.a keyProvider, CryptoConfig config) {
        this.a_5 = loader;
        this.b = keyProvider;
        this.c = config;
    }

    // Reads the header (version, cipher id, IV) and returns a decrypting stream.
    @Override
    public InputStream b(InputStream inputStream, f_2 additionalData) throws CryptoInitializationException, IOException {
        // These are read in the order a() writes them. An empty stream gives -1 for both bytes,
        // which does not match version 1.
        byte version = (byte) inputStream.read();
        byte cipherId = (byte) inputStream.read();
        com.facebook.crypto.util.a.a(version == 1, "Unexpected crypto version " + ((int) version));
        com.facebook.crypto.util.a.a(cipherId == this.c.cipherId, "Unexpected cipher ID " + ((int) cipherId));
        byte[] iv = new byte[this.c.ivLength];
        // readFully reads exactly ivLength bytes, or throws EOFException when the stream ends
        // first.
        new DataInputStream(inputStream).readFully(iv);
        NativeGCMCipher cipher = new NativeGCMCipher(this.a_5);
        cipher.b(this.b.b(), iv);
        // Uses the version as read, which the check above requires to be 1, so this matches the
        // bytes a() feeds.
        d(cipher, version, cipherId, additionalData.b());
        return new com.facebook.crypto.h.b(inputStream, cipher, this.c.tagLength);
    }

    // Feeds the version, the cipher id and the additional data to the cipher.
    private void d(NativeGCMCipher cipher, byte version, byte cipherId, byte[] additionalData) throws NativeGCMCipherException {
        byte[] headerPart1 = {version};
        byte[] headerPart2 = {cipherId};
        cipher.k(headerPart1, headerPart1.length);
        cipher.k(headerPart2, headerPart2.length);
        cipher.k(additionalData, additionalData.length);
    }

    // Writes the header (version, cipher id, IV) and returns an encrypting stream.
    @Override
    public OutputStream a(OutputStream outputStream, f_2 additionalData, byte[] nonce) throws CryptoInitializationException, IOException {
        outputStream.write(1);
        outputStream.write(this.c.cipherId);
        // A fresh IV is requested for each new stream and written right after the two header
        // bytes, where b() reads it back.
        byte[] iv = this.b.a();
        NativeGCMCipher cipher = new NativeGCMCipher(this.a_5);
        cipher.e(this.b.b(), iv);
        outputStream.write(iv);
        byte[] extra = additionalData.b();
        d(cipher, (byte) 1, this.c.cipherId, extra);
        return new com.facebook.crypto.h.c_2(outputStream, cipher, nonce, this.c.tagLength);
    }

    @Override
    public int c() {
        // The fixed overhead per message is the IV, the version and cipher id bytes, and
        // tagLength; ivLength 12 and tagLength 16 give 30.
        return this.c.ivLength + 2 + this.c.tagLength;
    }
}
