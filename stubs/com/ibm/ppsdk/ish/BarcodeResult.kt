// Stand-in for a barcode result of com.ibm.ppsdk.ish.Ish.readBarcodes (native image SDK, not served):
// the decoded text.
package com.ibm.ppsdk.ish

class BarcodeResult internal constructor(private val text: String) {
    fun get_text(): String = text
}
