package de.fendevia.serviceapp.tools

import com.squareup.moshi.Moshi
import de.fendevia.serviceapp.network.DateJsonAdapter
import java.util.Date

/** Reusable Moshi instance. */
object JsonUtil {

  /**
   * Built on the first getInstance call. Assigning this replaces what getInstance returns.
   */
  var moshi: Moshi? = null

  /**
   * Singleton Instance of Moshi.
   * Including de.fendevia.serviceapp.network.DateJsonAdapter
   */
  fun getInstance(): Moshi {
      if (moshi == null) {
        moshi = Moshi.Builder()
            .add(Date::class.java, DateJsonAdapter(true))
            .build()
      }
      return moshi!!
    }
}
