package com.telmeno.core.encode;

import android.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import backend.LocalBackend;

/**
 * RSA of the server's encrypted config: what the public key encrypts, the private key decrypts, block by block.
 */
@RunWith(RobolectricTestRunner.class)
public class RSAUtilsTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    private static String encoded(byte[] key) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    @Test
    public void privateKeyDecryptsWhatThePublicKeyEncryptedOverSeveralBlocks() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // longer than one 117-byte block, with multi-byte characters across a block border
        StringBuilder text = new StringBuilder("{\"adSource\":\"");
        for (int i = 0; i < 40; i++) {
            text.append("广告").append(i);
        }
        text.append("\"}");

        String cipherText = RSAUtils.encryptByPublic(text.toString(), encoded(pair.getPublic().getEncoded()));
        assertEquals(text.toString(), RSAUtils.decryptByPrivate(cipherText, encoded(pair.getPrivate().getEncoded())));

        // another key can't read it
        KeyPair other = generator.generateKeyPair();
        assertNull(RSAUtils.decryptByPrivate(cipherText, encoded(other.getPrivate().getEncoded())));
    }
}
