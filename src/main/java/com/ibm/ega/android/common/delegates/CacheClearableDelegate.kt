/*
 * Implements cache clearing by forwarding straight to the wrapped cache, whatever its key and
 * value types.
 */
package com.ibm.ega.android.common.delegates

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.CacheClearable

class CacheClearableDelegate(private val cache: Cache<*, *>) : CacheClearable {
    override fun clearCache() = cache.clear()
}
