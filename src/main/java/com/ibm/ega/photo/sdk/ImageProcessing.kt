package com.ibm.ega.photo.sdk

import com.ibm.ega.photo.sdk.barcode.BarcodeProcessing
import com.ibm.ega.photo.sdk.pdf.PdfProcessing
import com.ibm.ega.photo.sdk.photo.PhotoProcessing

/**
 * Everything the SDK offers: document photos, barcodes and PDFs.
 */
interface ImageProcessing : PhotoProcessing, BarcodeProcessing, PdfProcessing
