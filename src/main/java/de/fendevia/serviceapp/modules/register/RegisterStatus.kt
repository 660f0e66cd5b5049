/*
 * Registration states RegisterManager posts through EventManager as registration progresses.
 */
package de.fendevia.serviceapp.modules.register

import androidx.annotation.Keep

@Keep
enum class RegisterStatus {
  NOT_RUNNING,
  NECT_RUNNING,
  REGISTER_RUNNING,
  SUCCESS,
  FAIL_401,
  FAIL_408,
  FAIL_428,
  FAIL,
}
