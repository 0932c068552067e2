/*
 * Immutable value carrying an event's id, timestamp, priority flag and size in bytes, the same
 * fields as EventRecord without the event text. equals compares all four fields and hashCode
 * combines the same four, so equal instances always share a hash.
 */
package app.events;

public final class EventMetadata {
    public final int eventSizeBytes;
    public final long id;
    public final boolean isPriorityData;
    public final long timestamp;

    /**
     * Size comes first here but last in the field order and in EventRecord's constructor; callers
     * must follow this order.
     */
    public EventMetadata(int eventSizeBytes, long id, long timestamp, boolean isPriorityData) {
        this.id = id;
        this.timestamp = timestamp;
        this.isPriorityData = isPriorityData;
        this.eventSizeBytes = eventSizeBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventMetadata)) {
            return false;
        }
        EventMetadata record = (EventMetadata) obj;
        if (id != record.id) {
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
        // For id 1, timestamp 2, isPriorityData false and size 3: 1*31+2 = 33, 33*31+1237 = 2260,
        // 2260*31+3 = 70063; int overflow wraps silently.
        int hash = (Long.hashCode(id) * 31) + Long.hashCode(timestamp);
        int updatedHash = (hash * 31) + Boolean.hashCode(isPriorityData);
        return (updatedHash * 31) + Integer.hashCode(eventSizeBytes);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("EventMetadata(id=");
        builder.append(id);
        builder.append(", timestamp=");
        builder.append(timestamp);
        builder.append(", isPriorityData=");
        builder.append(isPriorityData);
        builder.append(", eventSizeBytes=");
        builder.append(eventSizeBytes);
        builder.append(")");
        return builder.toString();
    }
}
