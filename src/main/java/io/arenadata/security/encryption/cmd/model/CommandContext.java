/*
 * Immutable holder for one parsed command: command type, key, message, encryptor type and the
 * TextEncryptor built from them. Lombok generates getters, value equality and a constructor that
 * throws NullPointerException for any null argument.
 */
package io.arenadata.security.encryption.cmd.model;

import io.arenadata.security.encryption.model.EncryptorType;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

import org.jasypt.util.text.TextEncryptor;

/**
 * Command context model
 */
@Getter
@EqualsAndHashCode
@AllArgsConstructor
public class CommandContext {

    @NonNull
    private final CommandType commandType;

    @NonNull
    private final String encryptionKey;

    @NonNull
    private final String message;

    @NonNull
    private final EncryptorType encryptorType;

    @NonNull
    private final TextEncryptor encryptor;

}
