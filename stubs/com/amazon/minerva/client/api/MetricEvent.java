package com.amazon.minerva.client.api;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the device metrics service's event: its group, schema, keys with their values and
 * the predefined keys the service would fill in.
 */
public class MetricEvent {
    private final String groupId;
    private final String schemaId;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Set<Predefined> predefined = EnumSet.noneOf(Predefined.class);

    public MetricEvent(String groupId, String schemaId) {
        this.groupId = groupId;
        this.schemaId = schemaId;
    }

    public void addString(String key, String value) {
        values.put(key, value);
    }

    public void addLong(String key, long value) {
        values.put(key, value);
    }

    public void addPredefined(Predefined key) {
        predefined.add(key);
    }

    @Override
    public String toString() {
        return "MetricEvent{group=" + groupId + ", schema=" + schemaId + ", values=" + values
                + ", predefined=" + predefined + "}";
    }
}
