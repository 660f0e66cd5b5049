// Stand-in for com.zalmerex.core.ProcessingException (native scanning SDK, not served): an image could
// not be read or written.
package com.zalmerex.core;

public class ProcessingException extends Exception {
    public ProcessingException(String message) {
        super(message);
    }
}
