package com.ibm.ega.android.common.smime

import org.bouncycastle.x509.PKIXCertPathReviewer

/**
 * The path reviewer SignedMailValidator instantiates by class: it needs a public no-argument
 * constructor and gets its path and parameters through init.
 */
class CompatiblePKIXCertPathReviewer : PKIXCertPathReviewer()
