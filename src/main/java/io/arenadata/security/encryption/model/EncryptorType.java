/*
 * Lists the supported encryptor kinds, pairing a lowercase text name used on the command line and
 * in message prefixes such as aes256: with a jasypt encryptor class.
 */
package io.arenadata.security.encryption.model;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.jasypt.util.text.AES256TextEncryptor;
import org.jasypt.util.text.BasicTextEncryptor;

public enum EncryptorType {

    AES256("aes256", AES256TextEncryptor.class),
    BASIC("basic", BasicTextEncryptor.class);

    /**
     * Holds every constant, built once when the enum class is initialised and returned by getSet.
     */
    private static final Set<EncryptorType> SET = EnumSet.allOf(EncryptorType.class);

    private final String value;

    private final Class<?> clazz;

    EncryptorType(String value, Class<?> clazz) {
        this.value = value;
        this.clazz = clazz;
    }

    /**
     * Compares against each name ignoring case, so Basic gives BASIC. A null or unknown value
     * throws IllegalArgumentException that lists the allowed names.
     */
    public static EncryptorType fromValue(String value) {
        for (EncryptorType type : EncryptorType.values()) {
            if (type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException(
                String.format("Incorrect encryptor type %s, allowed values: %s",
                        value, Arrays.stream(EncryptorType.values()).map(EncryptorType::getValue).collect(Collectors.toSet())));
    }

    public String getValue() {
        return value;
    }

    public static Set<EncryptorType> getSet() {
        return SET;
    }

    public Class<?> getClazz() {
        return clazz;
    }
}
