/*
 * Builds a CommandContext from raw command-line arguments. It parses them with the injected
 * Options and parser, then reads the command, message, key and encryptor type. The type and key go
 * to EncryptorFactory, and the TextEncryptor it returns is stored in the context. The key comes
 * from the encryptionKey option. When that option is absent and any option whose short name starts
 * with jks is present, the key is read from a JKS store through Util.getSecretKeyFromJks instead.
 */
package io.arenadata.security.encryption.cmd.factory.impl;

import io.arenadata.security.encryption.cmd.factory.CommandContextFactory;
import io.arenadata.security.encryption.cmd.model.CommandContext;
import io.arenadata.security.encryption.cmd.model.CommandType;
import io.arenadata.security.encryption.factory.EncryptorFactory;
import io.arenadata.security.encryption.model.EncryptorType;
import io.arenadata.security.encryption.util.Util;

import java.util.Optional;
import java.util.stream.Stream;

import lombok.val;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class CommandContextFactoryImpl implements CommandContextFactory {

    /**
     * Used when no encryptorType option is given, so a context built only from command, key and
     * message gets an AES256TextEncryptor.
     */
    private static final EncryptorType DEFAULT_ENCRYPTOR_TYPE = EncryptorType.AES256;

    private final Options commandLineOptions;

    private final CommandLineParser commandLineParser;

    private final EncryptorFactory encryptorFactory;

    public CommandContextFactoryImpl(@Qualifier("commandLineOptions") Options commandLineOptions,
                                     EncryptorFactory encryptorFactory,
                                     @Qualifier("commandLineParser") CommandLineParser commandLineParser) {
        this.commandLineOptions = commandLineOptions;
        this.encryptorFactory = encryptorFactory;
        this.commandLineParser = commandLineParser;
    }

    @Override
    public CommandContext create(final String... args) throws ParseException {

        // A parsing error reaches the caller as ParseException, and every later lookup reads this
        // CommandLine.
        val commandLine = commandLineParser.parse(commandLineOptions, args);

        val commandType = CommandType.fromValue(commandLine.getOptionValue("command"));
        var encryptionKey = commandLine.getOptionValue("encryptionKey");
        val message = commandLine.getOptionValue("message");

        var encryptorType = DEFAULT_ENCRYPTOR_TYPE;

        // The value is matched case-insensitively, so aes256 and BASIC both resolve, while an
        // unknown value throws IllegalArgumentException.
        if (commandLine.hasOption("encryptorType")) {
            encryptorType = EncryptorType.fromValue(commandLine.getOptionValue("encryptorType"));
        }

        // No explicit key given: fall back to reading it from a JKS store if any jks* option is present
        if (null == encryptionKey &&
                Stream.of(commandLine.getOptions())
                        .map(Option::getOpt)
                        .anyMatch(arg -> arg.startsWith("jks"))) {
            // An explicit encryptionKey wins, and the jks options are then ignored. Once any jks
            // option is present, jksPath, jksPassword and jksEncryptKeyAlias are all required, and
            // each missing one raises IllegalArgumentException. The key becomes the alias entry's
            // encoded bytes turned into a String.
            encryptionKey = Util.getSecretKeyFromJks(
                    Optional.ofNullable(commandLine.getOptionValue("jksPath"))
                            .orElseThrow(() -> new IllegalArgumentException("jksPath must not be null")),
                    Optional.ofNullable(commandLine.getOptionValue("jksPassword"))
                            .orElseThrow(() -> new IllegalArgumentException("jksPassword must not be null"))
                            .toCharArray(),
                    Optional.ofNullable(commandLine.getOptionValue("jksEncryptKeyAlias"))
                            .orElseThrow(() -> new IllegalArgumentException("jksEncryptKeyAlias must not be null"))
            );
        }
        // The encryptor is created from the same type and key before the context is constructed,
        // and the context then rejects any null field, such as a missing message.
        return new CommandContext(commandType, encryptionKey, message, encryptorType, encryptorFactory.create(encryptorType, encryptionKey));
    }
}
