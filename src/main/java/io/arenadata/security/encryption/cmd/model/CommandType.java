package io.arenadata.security.encryption.cmd.model;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Command type, the value of the command option
 */
public enum CommandType {

    ENCRYPT("encrypt"),
    DECRYPT("decrypt");

    private final String value;

    CommandType(String value) {
        this.value = value;
    }

    /**
     * Get command type by its value, ignoring case
     *
     * @param value command type value
     * @return command type
     */
    public static CommandType fromValue(String value) {
        for (CommandType type : CommandType.values()) {
            // equalsIgnoreCase returns false for null, so a missing value also ends in the
            // exception below.
            if (type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }
        // The allowed values come from a set, so their order in the message is not fixed. Tests
        // match only the message start.
        throw new IllegalArgumentException(
                String.format("Incorrect command type %s, allowed values: %s",
                        value, Arrays.stream(CommandType.values()).map(CommandType::getValue).collect(Collectors.toSet())));
    }

    /**
     * Get command type value
     *
     * @return value
     */
    public String getValue() {
        return value;
    }
}
