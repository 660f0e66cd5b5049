/*
 * Holds one in-memory Suggestion, or null when nothing is cached.
 */
package com.ibm.ega.condition.suggestion.data

import com.ibm.ega.condition.suggestion.models.item.Suggestion

data class SuggestionCache(internal var suggestion: Suggestion? = null)
