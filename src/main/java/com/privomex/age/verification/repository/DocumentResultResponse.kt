package com.privomex.age.verification.repository

/** The state of a document's check: "completed", "failed", or another while it is still checked. */
data class DocumentResultResponse(val status: String?)
