/*
 * Registers the command-line option set and a parser as Spring beans. Each option is declared with
 * a value, so the parser reads the token after the option name as its value.
 */
package io.arenadata.security.encryption.config;

import lombok.val;

import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Command line options and parser
 */
@Configuration
public class CommandLineConfiguration {

    /**
     * Command line options, read by the command context factory
     *
     * @return options
     */
    @Bean
    public Options commandLineOptions() {
        val options = new Options();
        // None of these options is marked required, so leaving one out does not fail at parse
        // time; the absence surfaces later, when the missing value is used.
        options.addOption("command", true, "Command: encrypt or decrypt");
        options.addOption("encryptionKey", true, "Encryption key");
        options.addOption("message", true, "Message to encrypt or decrypt");
        options.addOption("encryptorType", true, "Encryptor type: aes256 (default) or basic");
        // The three key-store options give a second way to supply the key besides encryptionKey.
        options.addOption("jksPath", true, "Path to the key store holding the encryption key");
        options.addOption("jksPassword", true, "Key store password");
        options.addOption("jksEncryptKeyAlias", true, "Alias of the encryption key in the key store");
        return options;
    }

    /**
     * Command line parser
     *
     * @return parser
     */
    @Bean
    public CommandLineParser commandLineParser() {
        // DefaultParser accepts the single-dash form "-command encrypt" used by the tests.
        return new DefaultParser();
    }
}
