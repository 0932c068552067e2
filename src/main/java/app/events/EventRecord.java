/*
 * Immutable event row, holding the event text with its id, timestamp, priority flag and size.
 * DispatchCallable inserts one in case 1 and deletes them by id in case 2. equals and hashCode
 * cover all five fields.
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;

public final class EventRecord {
    public final int eventSizeBytes;
    public final String event;
    public final long id;
    public final boolean isPriorityData;
    public final long timestamp;

    public EventRecord(long id, String event, long timestamp, boolean isPriorityData, int eventSizeBytes) {
        // Throws when event is null, so event is never null afterwards and hashCode can call
        // event.hashCode() directly.
        Intrinsics.checkNotNullParameter(event, "event");
        this.id = id;
        this.event = event;
        this.timestamp = timestamp;
        this.isPriorityData = isPriorityData;
        this.eventSizeBytes = eventSizeBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventRecord)) {
            return false;
        }
        EventRecord record = (EventRecord) obj;
        if (id != record.id) {
            return false;
        }
        if (!Intrinsics.areEqual(event, record.event)) {
            return false;
        }
        if (timestamp != record.timestamp) {
            return false;
        }
        if (isPriorityData != record.isPriorityData) {
            return false;
        }
        return eventSizeBytes == record.eventSizeBytes;
    }

    @Override
    public final int hashCode() {
        // For id 1, event "a" (hash 97), timestamp 2, true and size 5: 31+97 = 128, 128*31+2 =
        // 3970, 3970*31+1231 = 124301, 124301*31+5 = 3853336.
        int hash = (Long.hashCode(id) * 31) + event.hashCode();
        int updatedHash = (hash * 31) + Long.hashCode(timestamp);
        int isPriority = (updatedHash * 31) + Boolean.hashCode(isPriorityData);
        return (isPriority * 31) + Integer.hashCode(eventSizeBytes);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EventRecord(id=");
        sb.append(id);
        sb.append(", event=");
        sb.append(event);
        sb.append(", timestamp=");
        sb.append(timestamp);
        sb.append(", isPriorityData=");
        sb.append(isPriorityData);
        sb.append(", eventSizeBytes=");
        sb.append(eventSizeBytes);
        sb.append(")");
        return sb.toString();
    }
}
