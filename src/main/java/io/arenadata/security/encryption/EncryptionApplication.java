package io.arenadata.security.encryption;

import io.arenadata.security.encryption.cmd.factory.CommandContextFactory;
import io.arenadata.security.encryption.util.Util;

import lombok.val;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Encrypts or decrypts a message with a key and prints the result
 */
@SpringBootApplication
public class EncryptionApplication implements CommandLineRunner {

    private final CommandContextFactory commandContextFactory;

    public EncryptionApplication(final CommandContextFactory commandContextFactory) {
        this.commandContextFactory = commandContextFactory;
    }

    /**
     * Start the application
     *
     * @param args command line arguments
     */
    public static void main(final String[] args) {
        SpringApplication.run(EncryptionApplication.class, args);
    }

    /**
     * Run the command given by the arguments
     *
     * @param args command line arguments
     * @throws Exception if the arguments can not be parsed or the command fails
     */
    @Override
    public void run(final String... args) throws Exception {
        // Argument and parse errors leave run as exceptions, so application startup fails and
        // nothing is printed.
        val context = commandContextFactory.create(args);
        val encryptor = context.getEncryptor();
        // No default branch: a command type added to the enum without a case here prints nothing.
        switch (context.getCommandType()) {
            case ENCRYPT:
                // The encryptor-type prefix is printed before the ciphertext. Decrypt passes the
                // message through getPasswordPart with the same type before decrypting.
                System.out.println(Util.getEncryptedMessagePrefix(context.getEncryptorType())
                        + encryptor.encrypt(context.getMessage()));
                break;
            case DECRYPT:
                System.out.println(encryptor.decrypt(Util.getPasswordPart(context.getMessage(), context.getEncryptorType())));
                break;
        }
    }
}
