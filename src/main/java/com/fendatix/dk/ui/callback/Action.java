/*
 * Parameterless callback with a single method, so a lambda or method reference can supply it.
 */
package com.fendatix.dk.ui.callback;

/**
 * 无参回调
 */
public interface Action {
    void run();
}
