package com.velvera.ssm.bmc.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects why each implementation of a command could not run.
 */
public class ErrorCollector {

    private final List<String> errors = new ArrayList<>();

    public void add(Class<?> source, Exception e) {
        errors.add(source.getSimpleName() + ": " + e.getMessage());
    }

    @Override
    public String toString() {
        return String.join("; ", errors);
    }
}
