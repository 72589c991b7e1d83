/*
 * Each test boots the whole application with real command-line arguments and reads what it printed
 * to standard output. This covers round trips with the default and the basic encryptor, a key read
 * from a PKCS12 store, and the messages raised by bad or missing arguments.
 */
package io.arenadata.security.encryption;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.crypto.spec.SecretKeySpec;

import lombok.val;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@ExtendWith(OutputCaptureExtension.class)
class EncryptionApplicationTest {

    @Test
    void encryptsAndDecryptsWithAes256ByDefault(final CapturedOutput output) {
        // With no encryptor type given, the printed result still carries the "aes256:" prefix, and
        // that whole prefixed line is passed back unchanged as the message to decrypt.
        val encrypted = run(output, "-command", "encrypt", "-encryptionKey", "k1", "-message", "hello");
        assertThat(encrypted).startsWith("aes256:");
        assertThat(run(output, "-command", "decrypt", "-encryptionKey", "k1", "-message", encrypted)).isEqualTo("hello");
    }

    @Test
    void encryptsAndDecryptsWithBasic(final CapturedOutput output) {
        val encrypted = run(output, "-command", "encrypt", "-encryptionKey", "k1", "-message", "hello",
                "-encryptorType", "basic");
        assertThat(encrypted).startsWith("basic:");
        // Decryption must be told "basic" again, because the prefix it strips depends on the
        // encryptor type.
        assertThat(run(output, "-command", "decrypt", "-encryptionKey", "k1", "-message", encrypted,
                "-encryptorType", "basic")).isEqualTo("hello");
    }

    @Test
    void readsKeyFromKeyStore(final CapturedOutput output, @TempDir final Path dir) throws Exception {
        val store = dir.resolve("keys.p12");
        val keyStore = KeyStore.getInstance("PKCS12");
        // Loading with null creates an empty store, which must happen before an entry can be set.
        keyStore.load(null, null);
        val password = new KeyStore.PasswordProtection("secret".toCharArray());
        keyStore.setEntry("enc", new KeyStore.SecretKeyEntry(new SecretKeySpec("k2".getBytes(), "AES")), password);
        try (val out = Files.newOutputStream(store)) {
            keyStore.store(out, password.getPassword());
        }
        val encrypted = run(output, "-command", "encrypt", "-jksPath", store.toString(), "-jksPassword", "secret",
                "-jksEncryptKeyAlias", "enc", "-message", "hello");
        // Decrypting with the plain key "k2" shows that a key read from the store and the same key
        // given directly produce the same result.
        assertThat(run(output, "-command", "decrypt", "-encryptionKey", "k2", "-message", encrypted)).isEqualTo("hello");
    }

    @Test
    void failsWithMessage() {
        // No output capture is needed here because startup throws before anything is read.
        assertThatThrownBy(() -> run(null, "-command", "encrypt", "-encryptionKey", "k1", "-message", "hello",
                "-encryptorType", "rsa")).hasMessageStartingWith("Incorrect encryptor type rsa");
        assertThatThrownBy(() -> run(null, "-command", "sign", "-encryptionKey", "k1", "-message", "hello"))
                .hasMessageStartingWith("Incorrect command type sign");
        assertThatThrownBy(() -> run(null, "-command", "encrypt", "-jksPath", "keys.p12", "-message", "hello"))
                .hasMessage("jksPassword must not be null");
        // With no key source at all, startup fails with this message.
        assertThatThrownBy(() -> run(null, "-command", "encrypt", "-message", "hello"))
                .hasMessage("Password cannot be set empty");
    }

    private static String run(final CapturedOutput output, final String... args) {
        // Closing the context after each call lets the next call in the same test start a fresh
        // application.
        try (val context = SpringApplication.run(EncryptionApplication.class, args)) {
            // Captured output builds up over every run in a test, so the last line is the latest
            // command's result; trimming drops the final newline so that line is not empty.
            val lines = output.getOut().trim().split("\\R");
            return lines[lines.length - 1];
        }
    }
}
