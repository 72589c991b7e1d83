package io.arenadata.security.encryption.util;

import io.arenadata.security.encryption.model.EncryptorType;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import lombok.SneakyThrows;
import lombok.val;

public final class Util {

    private static final String KEY_STORE_TYPE = "JKS";

    /**
     * Get encrypted message prefix
     *
     * @param encryptorType encryptor type
     * @return prefix
     */
    public static String getEncryptedMessagePrefix(final EncryptorType encryptorType) {
        // For example, AES256 gives "aes256:".
        return encryptorType.getValue() + ":";
    }

    /**
     * Get message, without prefix
     *
     * @param encryptedMessage with encryptor tag prefix
     * @param encryptorType    encryptor type whose prefix is removed
     * @return message without prefix
     */
    public static String getPasswordPart(final String encryptedMessage, final EncryptorType encryptorType) {
        // replaceFirst treats the prefix as a regular expression and removes its first match
        // wherever it occurs. Text without the prefix is returned unchanged.
        return encryptedMessage.replaceFirst(getEncryptedMessagePrefix(encryptorType), "");
    }

    /**
     * Get secret key from JKS
     *
     * @param jksStorePath        path to JKS store
     * @param jksStorePassword    store password
     * @param secretKeyAlias      secret key alias
     * @return encoded secret key
     */
    @SneakyThrows
    public static String getSecretKeyFromJks(String jksStorePath, char[] jksStorePassword, String secretKeyAlias) {
        // The store password also unlocks the key entry. The stream is closed even when loading
        // fails.
        try(val in = Files.newInputStream(Paths.get(jksStorePath))) {
            KeyStore ks = KeyStore.getInstance(KEY_STORE_TYPE);
            ks.load(in, jksStorePassword);
            // An unknown alias makes getKey return null, so this line throws NullPointerException.
            // The key bytes become a String in the platform default charset.
            return new String(ks.getKey(secretKeyAlias, jksStorePassword).getEncoded());
        }
    }

    private Util() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
