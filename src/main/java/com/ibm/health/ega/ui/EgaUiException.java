/*
 * Unchecked exception with no message or cause, usable only inside this package.
 */
package com.ibm.health.ega.ui;

final class EgaUiException extends RuntimeException {

    public EgaUiException() {
        super();
    }
}
