package com.ibm.ega.encryption.annotations;

import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException;
import com.ibm.ega.encryption.engine.symmetric.SymmetricAESEncryptionGCM;
import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class for processing {@link Encrypted} annotations. In addition it provides access to
 * the symmetric key used during encryption.
 *
 */
public class EncryptedAnnotationProcessor {

	/** Error message if an unknown error occurs */
	private static final String UNABLE_TO_APPLY_ENCRYPTION = "Unable to apply encryption";
	/** Error message in case the field can't be read */
	private static final String UNABLE_TO_INVOKE_FIELD_READ_METHOD = "Unable to invoke the read method of field";
	/** Error message in case the field can't be written */
	private static final String UNABLE_TO_INVOKE_FIELD_WRITE_METHOD = "Unable to invoke the write method of field";
	/** Error message for usage of annotation on primitves */
	private static final String ANNOTATION_NOT_SUITABLE_FOR_PRIMITVES = "Annotation @"
			+ Encrypted.class.getSimpleName() + " is not suitable for fields of array type and/or primitv type ";
	/** Error message for usage of annotation on strings */
	private static final String ANNOTATION_NOT_SUITABLE_FOR_STRINGS = "Annotation @"
			+ Encrypted.class.getSimpleName()
			+ " is not suitable for fields of  type "
			+ String.class.getSimpleName();
	/** Error message for recursive calls on the processor */
	private static final String NO_INFINITE_RECURSION = "Recursive use of @" + Encrypted.class.getSimpleName()
			+ " detected. The same object has already been processed for annotations of this type";

	/** Stores all objects already processed for recursive calculation protection */
	private Set<Object> recursivelyCalledObjects;
	/** Symmetric encryption engine */
	private final SymmetricEncryptor encryptor;


	/**
	 * Constructor for default use of {@link SymmetricAESEncryptionGCM} with
	 * 12 byte tag length
	 *
	 * @throws SymmetricKeyEncryptorException
	 */
	@Deprecated
	public EncryptedAnnotationProcessor() throws SymmetricKeyEncryptorException {
		this(new SymmetricAESEncryptionGCM(SymmetricAESEncryptionGCM.GCMTagLength.LENGTH_96_BIT));
	}


	/**
	 * Constructor for default use of {@link SymmetricAESEncryptionGCM} with
	 * the given tag length
	 *
	 * @throws SymmetricKeyEncryptorException
	 */
	public EncryptedAnnotationProcessor(SymmetricAESEncryptionGCM.GCMTagLength gcmTagLength) throws SymmetricKeyEncryptorException {
		this(new SymmetricAESEncryptionGCM(gcmTagLength));
	}


	/**
	 * Constructor that allows the use a different encryption engine
	 *
	 * @param encryptor - the engine to use
	 */
	public EncryptedAnnotationProcessor(SymmetricEncryptor encryptor) {
		this.encryptor = encryptor;
	}


	/**
	 * Encrypts a given object's annotated fields.
	 *
	 * @param object - the object to process
	 * @throws EncryptedAnnotationProcessorException
	 */
	public void encrypt(Object object) throws EncryptedAnnotationProcessorException {
		// The set survives between calls. Without this reset, processing the same object a second
		// time, for example decrypting after encrypting, would hit the recursion check and throw.
		resetRecursivelyCalledObjectSet();
		applyEncryptionOnObject(object, EncryptMode.ENCRYPT);
	}


	/**
	 * Decrypts a given object's annotated fields.
	 *
	 * @param object - the object to process
	 * @throws EncryptedAnnotationProcessorException
	 */
	public void decrypt(Object object) throws EncryptedAnnotationProcessorException {
		resetRecursivelyCalledObjectSet();
		applyEncryptionOnObject(object, EncryptMode.DECRYPT);
	}


	/**
	 * Resets the recursive list that contains the processed objects
	 */
	private void resetRecursivelyCalledObjectSet() {
		this.recursivelyCalledObjects = new HashSet<>();
	}


	/**
	 * Encrypts or decrypts a given object's annotated fields depending on the mode parameter.
	 *
	 * @param object - the object to process
	 * @param mode - the encryption mode to use
	 * @throws EncryptedAnnotationProcessorException
	 */
	private void applyEncryptionOnObject(Object object, EncryptMode mode)
			throws EncryptedAnnotationProcessorException {
		// The object is recorded before its fields are visited, so a cycle such as A -> B -> A
		// fails at the second visit of A instead of recursing without end. The set relies on
		// equals/hashCode, so an equal object or the same object reached along two paths also
		// throws.
		assertNoInfiniteRecursion(object);
		encryptFields(mode, object);
	}


	/**
	 * Handles the actual encryption process on a property-basis.
	 *
	 * @param field - the field to encrypt or decrypt
	 * @param object - the object containing the field
	 * @param decryptMode - the encryption mode to use
	 * @throws EncryptedAnnotationProcessorException
	 */
	private void applyEncryptionOnField(Field field, Object object, EncryptMode decryptMode)
			throws EncryptedAnnotationProcessorException {

		// recursively work through the field
		if (getField(field, object) != null) {

			//--- field is a byte[]
			if (isByteArray(field)) {
				// Null values are skipped entirely. byte[] must be tested before
				// isPrimitveOrArray, which accepts every array and would otherwise reject it.
				applyEncryptionOnByteArrayField(field, object, decryptMode);
				return;
			}

			//--- field is primitive type or array
			if (isPrimitveOrArray(field)) {
				throw new EncryptedAnnotationProcessorException(ANNOTATION_NOT_SUITABLE_FOR_PRIMITVES + field.getType().getName());
			}

			//--- field is string
			if (isString(field)) {
				throw new EncryptedAnnotationProcessorException(ANNOTATION_NOT_SUITABLE_FOR_STRINGS);
			}

			//--- field is collection
			if (isCollection(field)) {
				try {
					// This is needed because field.get below reads the field directly, including
					// private fields, while getField goes through the getter.
					field.setAccessible(true);

					List<Object> encryptedElements = new ArrayList<>();

					// The elements are copied into a new list. The results are written back as an
					// ArrayList through the setter, so a setter whose parameter type an ArrayList
					// does not fit fails with the write error.
					List<Object> elements = new ArrayList<>(((Collection<?>) field.get(object)));
					for (Object element : elements) {
						// A null element throws IllegalArgumentException in returnEncryptField,
						// which is caught below and reported as UNABLE_TO_APPLY_ENCRYPTION.
						encryptedElements.add(returnEncryptField(decryptMode, element));
					}

					setField(field, object, encryptedElements);

				} catch (IllegalArgumentException | IllegalAccessException | SymmetricKeyEncryptorException e) {
					throw new EncryptedAnnotationProcessorException(e, UNABLE_TO_APPLY_ENCRYPTION);
				}

				//--- general process of encryption
			} else {
				// Any other non-null value is a nested object. Its own @Encrypted fields are
				// processed, and it passes through the recursion check.
				applyEncryptionOnObject(getField(field, object), decryptMode);
			}
		}
	}


	/**
	 * Encrypts or decrypts a single collection element. Arrays are handled by the
	 * encryption engine directly, other objects have their annotated fields processed.
	 *
	 * @param decryptMode - the encryption mode to use
	 * @param element - the element to process
	 * @return the processed element
	 * @throws EncryptedAnnotationProcessorException
	 */
	private Object returnEncryptField(EncryptMode decryptMode, Object element)
			throws EncryptedAnnotationProcessorException {
		if (element == null) {
			throw new IllegalArgumentException("Null object can't be encrypted!");
		}

		if (isObjectByteArray(element)) {
			if (decryptMode == EncryptMode.DECRYPT) {
				return encryptor.decrypt((byte[]) element);
			} else if (decryptMode == EncryptMode.ENCRYPT) {
				return encryptor.encrypt((byte[]) element);
			}
		}

		// Element objects are changed in place and returned as the same instance. They are not
		// entered in the recursion set.
		List<Field> fields = getAllFields(element.getClass());

		for (Field f : fields) {
			if (f.isAnnotationPresent(Encrypted.class)) {
				applyEncryptionOnField(f, element, decryptMode);
			}
		}

		return element;
	}


	/**
	 * Iterates through the fields of a given object and, if annotated with {@link Encrypted},
	 * encrypts or decrypts the field.
	 *
	 * @param decryptMode - the encryption mode whether encryption or decryption shall be invoked
	 * @param object - the object to process
	 * @throws EncryptedAnnotationProcessorException
	 */
	private void encryptFields(EncryptMode decryptMode, Object object)
			throws EncryptedAnnotationProcessorException {
		// Superclass fields are included. Only annotated fields are followed, so encrypted fields
		// of a nested object are reached only if the field holding that object is annotated too.
		List<Field> fields = getAllFields(object.getClass());

		for (Field f : fields) {
			if (f.isAnnotationPresent(Encrypted.class)) {
				applyEncryptionOnField(f, object, decryptMode);
			}
		}
	}


	/**
	 * Checks if the {@link Object} is an array
	 *
	 * @param object - the object to check
	 * @return TRUE if the object is an array, FALSE if not
	 */
	public static boolean isObjectByteArray(Object object) {
		return (object != null && object.getClass().isArray());
	}


	/**
	 * Gets the symmetric key used for encryption/decryption
	 *
	 * @return byte array representation of key
	 */
	public byte[] getSymmetricKey(){
		return encryptor.getKey().getEncoded();
	}


	/**
	 * Checks whether the given field is of type "byte[]"
	 *
	 * @param field - the field
	 * @return TRUE if field is of type "byte[]"
	 */
	private boolean isByteArray(Field field) {
		// The simple name of byte[] is "byte[]", which contains the lowercased "byte". Byte[] does
		// not match here and is rejected later as an array.
		return (field.getType().isArray() && field.getType().getSimpleName().contains(Byte.class.getSimpleName().toLowerCase()));
	}


	/**
	 * Checks whether the given field is a string
	 *
	 * @param field - the field
	 * @return TRUE if field is a string
	 */
	private boolean isString(Field field) {
		// This compares simple names ignoring case, so a class named String from any package
		// counts.
		return field.getType().getSimpleName().equalsIgnoreCase(String.class.getSimpleName());
	}


	/**
	 * Checks whether the given field is a primitive or an array
	 *
	 * @param field - the field
	 * @return TRUE if field is of primitive or array type
	 */
	private boolean isPrimitveOrArray(Field field) {
		return (field.getType().isPrimitive() || field.getType().isArray());
	}


	/**
	 * Checks whether the given field is a collection
	 *
	 * @param field - the field
	 * @return TRUE if field is a collection
	 */
	private boolean isCollection(Field field) {
		return Collection.class.isAssignableFrom(field.getType());
	}


	/**
	 * Reads the value of the {@link Field} from the given object through its read method,
	 * found via a {@link PropertyDescriptor}.
	 *
	 * @param field - the field to get
	 * @param input - the object
	 * @return field as object
	 * @throws EncryptedAnnotationProcessorException
	 */
	private Object getField(Field field, Object input) throws EncryptedAnnotationProcessorException {
		try {
			// PropertyDescriptor(name, class) needs both a getter (getX, or isX for boolean) and a
			// setX matching the field name. Without them, IntrospectionException is wrapped into
			// the read error.
			return new PropertyDescriptor(field.getName(), input.getClass()).getReadMethod().invoke(input);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
				| IntrospectionException e) {
			throw new EncryptedAnnotationProcessorException(e, UNABLE_TO_INVOKE_FIELD_READ_METHOD);
		}
	}


	/**
	 * Sets the value of the {@link Field} on the given object through its write method,
	 * found via a {@link PropertyDescriptor}.
	 *
	 * @param field - the field to set
	 * @param input - the object to set the field to
	 * @param value - the value to set
	 * @throws EncryptedAnnotationProcessorException
	 */
	private void setField(Field field, Object input, Object value) throws EncryptedAnnotationProcessorException {
		try {
			// This uses the same introspection as getField. A value that does not fit the setter's
			// parameter type makes invoke throw IllegalArgumentException, reported as the write
			// error.
			new PropertyDescriptor(field.getName(), input.getClass()).getWriteMethod().invoke(input, value);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
				| IntrospectionException e) {
			throw new EncryptedAnnotationProcessorException(e, UNABLE_TO_INVOKE_FIELD_WRITE_METHOD);
		}

	}


	/**
	 * Checks whether the given object has already been processed
	 *
	 * @param object - the object to check
	 * @throws EncryptedAnnotationProcessorException
	 */
	private void assertNoInfiniteRecursion(Object object) throws EncryptedAnnotationProcessorException {
		if (recursivelyCalledObjects.contains(object)) {
			throw new EncryptedAnnotationProcessorException(NO_INFINITE_RECURSION);
		} else {
			recursivelyCalledObjects.add(object);
		}
	}


	/**
	 * Handles the encryption and decryption of fields of type byte[]
	 *
	 * @param field - the field to encrypt or decrypt
	 * @param object - the object to encrypt or decrypt on
	 * @param decryptMode - the mode of operation
	 * @throws EncryptedAnnotationProcessorException
	 */
	private void applyEncryptionOnByteArrayField(Field field, Object object, EncryptMode decryptMode)
			throws EncryptedAnnotationProcessorException {

		// get field
		byte[] toEncryptBytes = (byte[]) getField(field, object);

		try {
			// Only ENCRYPT and DECRYPT exist, so one branch always runs. The engine's result is
			// written back through the setter. Engine failures are wrapped with
			// UNABLE_TO_APPLY_ENCRYPTION.
			if (decryptMode == EncryptMode.DECRYPT) { // decrypt

				byte[] bytes = encryptor.decrypt(toEncryptBytes);
				setField(field, object, bytes);

			} else if (decryptMode == EncryptMode.ENCRYPT) { // encrypt

				byte[] bytes = encryptor.encrypt(toEncryptBytes);
				setField(field, object, bytes);
			}

		} catch (SymmetricKeyEncryptorException e) {
			throw new EncryptedAnnotationProcessorException(e, UNABLE_TO_APPLY_ENCRYPTION);
		}
	}


	/**
	 * Collects all fields recursively from the given class
	 *
	 * @param clazz - the class to process
	 * @return list containing all fields within
	 */
	private List<Field> getAllFields(Class<?> clazz) {
		return getAllFields(new ArrayList<>(), clazz);
	}


	/**
	 * Collects all fields transitively to the given field array list
	 *
	 * @param fields - the field array list to fill
	 * @param type - the class to scan for fields
	 * @return list containing all fields container in type parameter
	 */
	private List<Field> getAllFields(List<Field> fields, Class<?> type) {
		// Subclass fields come first, then each superclass up to Object, whose null superclass
		// ends the walk. Private fields are included.
		fields.addAll(Arrays.asList(type.getDeclaredFields()));
		if (type.getSuperclass() != null) {
			getAllFields(fields, type.getSuperclass());
		}
		return fields;
	}


	/**
	 * Private enum that model the available encryption modes
	 *
	 */
	private enum EncryptMode {
		ENCRYPT,
		DECRYPT,
	}
}
