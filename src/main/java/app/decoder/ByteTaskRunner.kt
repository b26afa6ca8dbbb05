package app.decoder

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs each decoder on the given context and hands back the outcome as a Result.
object ByteTaskRunner {
    /**
     * The decoder is built inside withContext, so whatever its constructor does runs on the given
     * context, Dispatchers.IO unless the caller passes another, and the caller resumes on its own
     * context afterwards. runCatching turns any Throwable from the constructor, including a
     * CancellationException, into a failed Result instead of letting it propagate.
     */
    suspend fun decodeFrame42(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<Frame42Decoder> =
        withContext(context) { runCatching { Frame42Decoder(bytes) } }

    /**
     * Every method below follows the same pattern: one constructor call per decoder type, with the
     * same default context and the same failure handling.
     */
    suspend fun decodeRecordList(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<RecordListDecoder> =
        withContext(context) { runCatching { RecordListDecoder(bytes) } }

    suspend fun decodeWeatherPacket(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<WeatherPacketDecoder> =
        withContext(context) { runCatching { WeatherPacketDecoder(bytes) } }

    suspend fun decodeFrame18(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<Frame18Decoder> =
        withContext(context) { runCatching { Frame18Decoder(bytes) } }

    suspend fun decodeFrame32(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<Frame32Decoder> =
        withContext(context) { runCatching { Frame32Decoder(bytes) } }

    suspend fun decodeFrame22(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<Frame22Decoder> =
        withContext(context) { runCatching { Frame22Decoder(bytes) } }

    suspend fun decodeFrame28(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<Frame28Decoder> =
        withContext(context) { runCatching { Frame28Decoder(bytes) } }

    suspend fun decodeFrame26(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<Frame26Decoder> =
        withContext(context) { runCatching { Frame26Decoder(bytes) } }

    suspend fun decodeSnapshot(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<SnapshotDecoder> =
        withContext(context) { runCatching { SnapshotDecoder(bytes) } }

    suspend fun decodeProfile(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<ProfileDecoder> =
        withContext(context) { runCatching { ProfileDecoder(bytes) } }

    suspend fun decodeHeader(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<HeaderDecoder> =
        withContext(context) { runCatching { HeaderDecoder(bytes) } }

    suspend fun decodeReport(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<ReportDecoder> =
        withContext(context) { runCatching { ReportDecoder(bytes) } }

    suspend fun decodeFlags(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<FlagsDecoder> =
        withContext(context) { runCatching { FlagsDecoder(bytes) } }

    suspend fun decodeMeasurement(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<MeasurementDecoder> =
        withContext(context) { runCatching { MeasurementDecoder(bytes) } }

    suspend fun decodeData(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<DataDecoder> =
        withContext(context) { runCatching { DataDecoder(bytes) } }
}
