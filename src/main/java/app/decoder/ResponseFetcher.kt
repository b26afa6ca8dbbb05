/*
 * Checks on the given dispatcher whether a 9-byte response holds zero at index 8. It returns true
 * or false, or a logged failure for any other length.
 */
package app.decoder

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.valueAt

object ResponseFetcher {

    suspend fun fetch(
        bytes: ByteArray,
        context: CoroutineDispatcher = Dispatchers.IO
    ): Result<Boolean> {
        return withContext(context) {
            runCatching {
                check(bytes.size != 0 && bytes.size == 9) {
                    "数据区长度不正常" + bytes.size
                }

                // A nonzero value gives false, not a failure.
                val result = bytes.valueAt(8) == 0
                result
            }.onFailure {
                Log.e("RespDecoder", "decoder failure: ${it.message}")
            }
        }
    }
}
