package com.ibm.epa.b.a.hashing;

import io.reactivex.Single;

import java.security.NoSuchAlgorithmException;

/**
 * Hasher Interface
 */
public interface Hasher {
    /**
     * @param data      The data to hash.
     * @param algorithm Hashing algorithm to use.
     * @return A Single emitting the bytes looked up for the hash.
     * @throws NoSuchAlgorithmException Thrown if the hashing algorithm does not exist.
     */
    Single<byte[]> hash(final byte[] data, final String algorithm) throws NoSuchAlgorithmException;
}
