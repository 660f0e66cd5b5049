/*
 * Decides whether the running app looks unmodified by comparing its dex CRC sum, package name,
 * signing certificate digests, installer and debuggable flag against accepted values kept in this
 * object's shared state. initialize must run first: it logs the current values and, when
 * BuildConfig.atEnabled is set, fills the accepted lists and turns on the store and debug rules.
 * Until then every check passes. Root detection via RootBeer and a registration consistency check
 * sit alongside.
 */
package de.fendevia.serviceapp.tools

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.scottyab.rootbeer.RootBeer
import de.fendevia.serviceapp.BuildConfig
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.ZipFile

/**
 * Covers getInstallerPackageName and the pre-P GET_SIGNATURES path, both deprecated platform
 * calls.
 */
@Suppress("DEPRECATION")
object TamperingChecks {

    /**
     * With these defaults every check passes: debug starts are allowed, any installer is accepted,
     * and the empty lists below skip their checks.
     */
    private var isDebugAvailable = true
    private var isGoogleStoreOnly = false
    private const val GOOGLE_PLAY_STORE_PACKAGE = "com.android.vending"

    private val signatures: MutableList<String> = ArrayList<String>()
    /**
     * Each setter clears its list first, so calling initialize again replaces the accepted values
     * instead of adding to them.
     */
    private fun setAcceptedSignatures(vararg signatures: String) {
        this.signatures.clear()
        this.signatures.addAll(signatures)
    }

    private val packageNames: MutableList<String> = ArrayList<String>()
    private fun setAcceptedPackageNames(vararg packageNames: String) {
        this.packageNames.clear()
        this.packageNames.addAll(packageNames)
    }

    private val dexCrcs: MutableList<Long> = ArrayList<Long>()
    private fun setAcceptedDexCrcs(vararg dexCrcs: Long) {
        this.dexCrcs.clear()
        this.dexCrcs.addAll(dexCrcs.toMutableList())
    }

    private fun setAcceptStartInDebugMode(isDebugAvailable: Boolean) {
        this.isDebugAvailable = isDebugAvailable
    }

    @Throws(IOException::class)
    private fun getDexCrc(context: Context): Long {
        // Adds up the CRC-32 of every classes*.dex entry in the installed APK, so a change in any
        // dex file changes the total; e.g. entries with CRCs 100 and 250 give 350.
        var crc = 0L
        ZipFile(context.packageCodePath).use { zip ->
            val file = zip.entries()
            for (entry in file) {
                val name = entry.name
                if (name.startsWith("classes") && name.endsWith(".dex")) {
                    crc += entry.crc // Add value to crc, so multiple dex files are taken into account
                }
            }
        }
        return crc
    }

    @SuppressLint("PackageManagerGetSignatures")
    @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
    private fun getApplicationSignatures(context: Context): List<String> {
        val packageName = context.packageName
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val info = context.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )

                // With several signers the current APK signers are hashed; with one signer its
                // rotation history is used, so a key from an earlier rotation step can also match.
                val signers = if (info.signingInfo.hasMultipleSigners()) {
                    info.signingInfo.apkContentsSigners
                } else {
                    info.signingInfo.signingCertificateHistory
                }

                // Each certificate is hashed with SHA (SHA-1) and turned into uppercase hex, which
                // is then compared with the accepted list ignoring case.
                signers.map {
                    bytesToHex(
                        MessageDigest.getInstance("SHA").apply {
                            update(it.toByteArray())
                        }.digest()
                    )
                }
            } else {
                val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)

                info.signatures.map {
                    bytesToHex(
                        MessageDigest.getInstance("SHA").apply {
                            update(it.toByteArray())
                        }.digest()
                    )
                }
            }

        } catch (e: Exception) {
            // Any failure yields an empty list, which isValidSignature treats as a mismatch.
            emptyList()
        }
    }

    private fun bytesToHex(bytes: ByteArray): String {
        val HEX_ARRAY = "0123456789ABCDEF".toCharArray()
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            // Masking with 0xFF turns the signed byte into 0..255; e.g. byte 0xAB gives v = 171,
            // high nibble 10 gives 'A' and low nibble 11 gives 'B'.
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = HEX_ARRAY[v ushr 4]
            hexChars[j * 2 + 1] = HEX_ARRAY[v and 0x0F]
        }
        return String(hexChars)
    }

    private fun isDebug(context: Context): Boolean {
        // Infix and binds tighter than ==, so this is true exactly when the FLAG_DEBUGGABLE bit is
        // set.
        return ApplicationInfo.FLAG_DEBUGGABLE == context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
    }

    private fun getCurrentStore(context: Context): String? {
        return context.packageManager.getInstallerPackageName(context.packageName)
    }

    private fun getPackageName(context: Context): String? {
        val context = context.applicationContext
        return context.packageName
    }

    private fun isValidPackage(context: Context): Boolean {
        // An empty list means no restriction is configured; otherwise the package name must match
        // an entry, ignoring case.
        if (packageNames.isEmpty())
            return true
        val pn = getPackageName(context)
        if (pn.isNullOrEmpty()) {
            return false
        }
        for (acceptedPackageName in packageNames) {
            if (pn.equals(acceptedPackageName, true)) {
                return true
            }
        }
        return false
    }

    private fun isValidStore(context: Context): Boolean {
        if (!isGoogleStoreOnly) {
            return true
        }
        val store = getCurrentStore(context)
        // Once the store rule is on, an unknown installer (null or empty) fails.
        if (store.isNullOrEmpty()) {
            return false
        }
        return store.equals(GOOGLE_PLAY_STORE_PACKAGE, true)
    }

    private fun isValidDexCRC(context: Context): Boolean {
        if (dexCrcs.isEmpty())
            return true
        try {
            val appCrc = getDexCrc(context)
            for (crc in dexCrcs) {
                if (crc == appCrc) {
                    return true
                }
            }
        } catch (e: IOException) { } //Just return false
        return false
    }

    private fun isValidSignature(context: Context): Boolean {
        if (signatures.isEmpty()) {
            return true
        }
        try {
            val appSignatures = getApplicationSignatures(context)
            if (appSignatures.isEmpty()) {
                return false
            }
            for (appSignature in appSignatures) {
                for (acceptedSignature in signatures) {
                    if (appSignature.equals(acceptedSignature, true)) {
                        return true
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) { //Just return false
        } catch (e: NoSuchAlgorithmException) { }
        return false
    }

    /**
     * Returns the required Crc of the current app's build process
     */
    private fun getRequiredCrc(context: Context): Long {
        // Builds of type alphaWithTamperingProtection use the crc_alpha resource and all others
        // use crc; either is parsed as a Long.
        return if (BuildConfig.BUILD_TYPE == "alphaWithTamperingProtection")
            context.getString(R.string.crc_alpha).toLong()
        else
            context.getString(R.string.crc).toLong()
    }

    /**
     * @return Tampering Informations of the app's signature, crc, etc.
     */
    private fun getAppInformation(context: Context): String {
        return "App Informations: dexCrc:${getDexCrc(context)} , " +
                "signatures:${getApplicationSignatures(context).joinToString(", ")} , " +
                "package name:${getPackageName(context)}"
    }

    /**
     * Checks if app was tampered. Returns false if app was tampered.
     */
    fun isValidApp(context: Context): Boolean {
        // The checks run in this order and stop at the first failure. The last term passes if
        // debug starts are allowed or the app is not debuggable.
        return isValidDexCRC(context)
                && isValidPackage(context)
                && isValidSignature(context)
                && isValidStore(context)
                && (isDebugAvailable || !isDebug(context))
    }

    /**
     * Sets the allowed parameters for the current release
     */
    fun initialize(context: Context) {
        // Logging happens before the atEnabled check, so the values appear even when no rules are
        // set.
        Log.d("AppInformations", getAppInformation(context))

        if (!BuildConfig.atEnabled)
            return

        // From here on, a debuggable build, a non-Play installer, a different dex CRC sum, an
        // unlisted package name or an unlisted signature digest each make isValidApp return false.
        setAcceptStartInDebugMode(false)
        isGoogleStoreOnly = true

        setAcceptedDexCrcs(getRequiredCrc(context))
        setAcceptedPackageNames("de.fendevia.serviceapp", "de.fendevia.serviceapp.alpha", "de.fendevia.serviceapp.debug")
        setAcceptedSignatures(
            "F69EF8602E35339C3B3859ED244DFE9C8F1977C8",
            "B394FAB096F7B34F95B9A62F6D7EC4541FFED295")
    }

    fun isRooted(context: Context): Boolean {
        val rootBeer = RootBeer(context)
        rootBeer.setLogging(false)
        return rootBeer.isRooted
    }

    fun isDataConsistent(): Boolean {
        val primaryKvNr = GlobalInsurantRepository.primaryKvNr
        // The data counts as inconsistent only when the user is marked registered but no primary
        // KvNr is stored.
        return !(primaryKvNr.isNullOrEmpty() && Preferences.isRegistered)
    }
}
