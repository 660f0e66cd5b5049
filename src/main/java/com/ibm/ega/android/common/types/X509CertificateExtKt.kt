/*
 * Reads a JCA certificate's subject name by wrapping it in a Bouncy Castle holder.
 */
package com.ibm.ega.android.common.types

import java.security.cert.X509Certificate
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder

fun X509Certificate.extractSubject(): X500Name = JcaX509CertificateHolder(this).subject
