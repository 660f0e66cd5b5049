package com.ibm.ega.encryption.annotations;

/**
 * Thrown by {@link EncryptedAnnotationProcessor} when an annotated field can't be processed.
 */
public class EncryptedAnnotationProcessorException extends Exception {

	public EncryptedAnnotationProcessorException(String message) {
		super(message);
	}

	public EncryptedAnnotationProcessorException(Throwable cause, String message) {
		super(message, cause);
	}
}
