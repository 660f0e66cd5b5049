/*
 * Wraps a ValidationException so upload failures get their own error dialog.
 */
package com.ibm.health.epa.ui.common.errorhandling

import com.ibm.epa.client.model.error.ValidationException

class DocumentUploadValidationException(cause: ValidationException) : Throwable(cause)
