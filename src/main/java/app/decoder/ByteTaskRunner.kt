/*
 * Turns raw byte arrays into decoded models by pairing each entry point with one decoder class and
 * running it on a coroutine context. Every function follows the same path: switch to the context
 * with withContext, build the decoder from the bytes inside runCatching, then call its decode and
 * fold that inner Result into the outer one. Callers therefore get one Result whose failure holds
 * whatever the constructor or decode threw or reported.
 */
package app.decoder

import alarm.*
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs each decoder on the given context and hands back the decoded model as a Result.
object ByteTaskRunner {
    /**
     * The default Dispatchers.IO keeps decoding off the caller's thread; passing another context,
     * such as a test dispatcher, changes only where the work runs, not the result.
     */
    suspend fun processTelemetryFrameBytes(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<TelemetryFrame> =
        withContext(context) { runCatching { Frame42Decoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    /**
     * decode returns its own Result, and getOrThrow rethrows that Result's failure so mapCatching
     * captures it, turning a nested Result of a Result into one flat Result.
     */
    suspend fun processRecordListBytes(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<List<AlarmRecord>> =
        withContext(context) { runCatching { RecordListDecoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    suspend fun parseTransData(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<QbTransData> =
        withContext(context) { runCatching { WeatherPacketDecoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    suspend fun parseBatteryConstants(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<BatteryConstants> =
        withContext(context) { runCatching { Frame18Decoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    suspend fun parseBatterySet2(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<BatterySet2> =
        withContext(context) { runCatching { Frame32Decoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    suspend fun parseBatterySet3(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<BatterySet3> =
        withContext(context) { runCatching { Frame22Decoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    suspend fun parseBatterySet4(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<BatterySet4> =
        withContext(context) { runCatching { Frame28Decoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    suspend fun processGnePortUse(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<GnePortUse> =
        withContext(context) { runCatching { Frame26Decoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    suspend fun processAdvancedFun1(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<AdvancedFun1> =
        withContext(context) { runCatching { SnapshotDecoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    suspend fun processAdvancedFun2(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<AdvancedFun2> =
        withContext(context) { runCatching { ProfileDecoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    /**
     * The bytes array is handed to the decoder as is, so any length or content checks belong to
     * the decoder's constructor or decode, not to this object.
     */
    suspend fun decodeSystemWorkMode(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<SystemWorkMode> =
        withContext(context) { runCatching { HeaderDecoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    suspend fun decodeSystemWorkModeExtended(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<SystemWorkModeExtended> =
        withContext(context) { runCatching { ReportDecoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    suspend fun decodeWorkMode3(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<WorkMode3Data> =
        withContext(context) { runCatching { FlagsDecoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    suspend fun decodeGridSet(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<GridSet> =
        withContext(context) { runCatching { MeasurementDecoder(bytes) }.mapCatching { it.decode().getOrThrow() } }

    /**
     * A failure from the constructor stops the chain, so decode is never called on a decoder that
     * could not be built.
     */
    suspend fun processGridSet2Bytes(bytes: ByteArray, context: CoroutineContext = Dispatchers.IO): Result<GridSet2Data> =
        withContext(context) { runCatching { DataDecoder(bytes) }.mapCatching { it.decode().getOrThrow() } }
}
