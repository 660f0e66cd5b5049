package com.ibm.health.common.annotations

/**
 * Marks a class whose fields are read and written by name (JSON, reflection): the fields keep
 * their names in the build.
 */
interface KeepFields
