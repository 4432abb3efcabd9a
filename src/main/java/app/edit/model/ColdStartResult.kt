/*
 * Wraps a single ColdStartResponse in a read-only property set at construction.
 */
package app.edit.model

import com.braderia.gifshow.bean.ColdStartResponse

class ColdStartResult(
    val response: ColdStartResponse
)
