/*
 * Helpers that move, compact, claim, allocate and recycle buffer segments through the sink, pool
 * and reclaimer types. Each helper uses segment positions or buffer size to choose one operation
 * to delegate.
 */
package app.ralvinia

import app.segments.SegmentBuffer
import app.ralvinia.RalviNia
import app.segments.RalviNiaConfig
import app.segments.SegmentReclaimer
import app.segments.SegmentSink

@JvmField
internal val EMPTY_BYTES = ByteArray(0)

/**
 * For a segment other than the sink, a fully read segment (write at or below read) is moved past.
 * Little room after the limit means compaction, and otherwise the head only advances. For example,
 * capacity 8192 and limit 8188 leave 4 bytes, so it compacts.
 */
internal fun releaseSegment(target: SegmentSink, current: Segment) {
    if (current === target) return
    when {
        current.writePosition() <= current.readPosition() -> target.moveToNext(current)
        // Fewer than 8 bytes left after the limit: compact instead of just moving the head
        current.capacity() - current.limit() < 8 -> target.compactAfterRead(current)
        else -> target.setHeadPosition(current.readPosition())
    }
}

internal fun obtainWritableSegment(sink: SegmentSink, minSize: Int): Segment =
    sink.writableSegment(minSize)

internal fun tryNextSegment(sink: SegmentSink, current: Segment): Segment? =
    when {
        // When the current segment is the sink itself, it is returned only if pooled, and
        // otherwise null.
        current === sink -> when {
            sink.isPooled() -> sink as Segment
            else -> null
        }
        else -> sink.claimNext(current)
    }

internal fun allocateSegment(pool: RalviNia, capacity: Int, current: Segment?): Segment {
    // The pool releases the current segment before it hands out the new one.
    if (current != null) {
        pool.releaseCurrent()
    }
    return pool.obtainSegment(capacity)
}

internal fun reclaimSegments(reclaimer: SegmentReclaimer, builder: SegmentBuffer): Int {
    val size = builder.size()
    val head = builder.head() ?: return 0
    // Only a small single-segment buffer that the reclaimer accepts has its head dropped. The full
    // prior size is returned either way, and 0 when there is no head.
    if (size <= RalviNiaConfig.shareThreshold() && head.next() == null && reclaimer.tryRecycle(head)) {
        builder.dropHead()
        return size
    }
    reclaimer.recycle(head)
    return size
}
