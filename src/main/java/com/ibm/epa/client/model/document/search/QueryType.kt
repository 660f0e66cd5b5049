/*
 * Names the kinds of query a request can make; SubmissionSetQuery factories pair four of them with
 * the fields each fills.
 */
package com.ibm.epa.client.model.document.search

/**
 * Enumeration of different query types.
 */
enum class QueryType {

    FIND_DOCUMENTS,

    FIND_DOCUMENTS_BY_TITLE,

    FIND_SUBMISSION_SETS,

    GET_DOCUMENTS,

    GET_ASSOCIATIONS,

    GET_DOCUMENTS_AND_ASSOCIATIONS,

    GET_SUBMISSION_SETS,

    GET_SUBMISSION_SET_AND_CONTENTS,

    GET_RELATED_DOCUMENTS,

    FIND_DOCUMENTS_BY_REFERENCE_ID,

    GET_ALL

}
