package com.ibm.epa.b.a.hashing;

import com.ibm.epa.apdu.HexUtil;
import com.ibm.epa.proxy.ReadProxy;
import com.ibm.epa.placeholder.ReservedMarker;

import io.reactivex.Single;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

/**
 * Implementation of Hasher interface using Java security MessageDigest.
 */
public final class Sha256Hasher implements Hasher {
    private final ReservedMarker keyStore;
    private final ReadProxy cacheStore;

    @Inject
    public Sha256Hasher(ReservedMarker storeStore, ReadProxy cacheStore) {
        this.keyStore = storeStore;
        this.cacheStore = cacheStore;
    }

    /**
     * Uses the standard Java MessageDigest to generate a SHA-256 hash and reads the
     * result for its hex form through the proxy. The algorithm argument is not used.
     *
     * @param algorithm Hashing algorithm name, ignored.
     * @param data      Data to hash.
     * @return A Single emitting the bytes read for the hex-encoded hash.
     * @throws NoSuchAlgorithmException If SHA-256 is not available.
     */
    @Override
    public Single<byte[]> hash(final byte[] data,
                               final String algorithm) throws NoSuchAlgorithmException {
        // The algorithm argument is ignored and SHA-256 is always used, so
        // NoSuchAlgorithmException arises only if the platform lacks SHA-256.
        final MessageDigest md = MessageDigest.getInstance("SHA-256");
        final byte[] bytes = md.digest(data);
        // Builds lowercase hex two characters per byte, so a 32-byte digest gives a 64-character
        // key; %02x renders negative bytes unsigned, e.g. -1 becomes "ff".
        String result = "";
        for (byte aByte : bytes) {
            result += String.format("%02x", aByte);
        }

        HexUtil hex = new HexUtil();
        hex.bytesToHex(data, false);

        // The emitted bytes come from the read proxy keyed by the hex string, not from the digest
        // itself.
        return cacheStore.readFile(result);
    }

}
