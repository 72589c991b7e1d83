package io.arenadata.security.encryption.cmd.factory;

import io.arenadata.security.encryption.cmd.model.CommandContext;

import org.apache.commons.cli.ParseException;

/**
 * Command context factory
 */
public interface CommandContextFactory {

    /**
     * Create command context from command line arguments
     *
     * @param args command line arguments
     * @return command context
     * @throws ParseException if the arguments can not be parsed
     */
    CommandContext create(String... args) throws ParseException;
}
