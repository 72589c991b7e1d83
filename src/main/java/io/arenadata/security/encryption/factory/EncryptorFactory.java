/*
 * Turns an EncryptorType and a secret key into a ready jasypt TextEncryptor. Each call returns a
 * new instance with the key set as its password.
 */
package io.arenadata.security.encryption.factory;

import io.arenadata.security.encryption.model.EncryptorType;

import lombok.val;

import org.jasypt.util.text.AES256TextEncryptor;
import org.jasypt.util.text.BasicTextEncryptor;
import org.jasypt.util.text.TextEncryptor;
import org.springframework.stereotype.Component;

@Component
public class EncryptorFactory {

    /**
     * Create TextEncryptor
     *
     * @param type      encryptor type
     * @param secretKey encryption key
     * @return text encryptor
     */
    public TextEncryptor create(final EncryptorType type, final String secretKey) {
        // Switching on a null type throws NullPointerException. The default branch throws
        // UnsupportedOperationException for any constant without a case here, so each new
        // EncryptorType needs its own case.
        switch (type) {
            case BASIC:
                val basicTextEncryptor = new BasicTextEncryptor();
                basicTextEncryptor.setPassword(secretKey);
                return basicTextEncryptor;
            case AES256:
                val aes256TextEncryptor = new AES256TextEncryptor();
                aes256TextEncryptor.setPassword(secretKey);
                return aes256TextEncryptor;
            default:
                throw new UnsupportedOperationException(
                        String.format("There is no encryptor for type %s", type));
        }
    }

}
