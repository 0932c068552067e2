/*
 * Turns captured RUM events into stored records. Each event is enriched with automatic and
 * protected attributes, passed through any registered modifiers whose changes are merged back
 * under key, type and size rules, counted in the event statistics, checked by the throttler and,
 * if small enough, handed to a store task. reportEvent writes start_time, duration and the
 * API-reported flag into the given JSON and posts a ReportEventTask to the task queue.
 * processEvent runs the whole pipeline on the calling thread and ends by launching a
 * StoreEventTask in the agent scope. Server configuration and agent state are read again on each
 * call.
 */
package oneagent.events;

import app.events.EventRecord;
import app.events.EventRepository;

import attributes.Attribute;
import attributes.AttributeRule;
import attributes.CombinedRule;
import attributes.KeyRule;
import attributes.Rules;

import builders.BuildingList;

import capturestate.RunningState;

import checks.NullChecks;

import collecting.AttributeCollector;

import common.Done;

import configstore.ConfigurationHolder;

import coroutines.Launcher;

import device.DeviceInfo;

import enrichment.AttributeEntry;
import enrichment.AttributeSource;
import enrichment.EnrichedEvent;

import extras.AgentExtras;

import functions.Operation;
import functions.Producer;

import lambdas.AttributesSupplier;

import listutils.ArrayJoin;
import listutils.EmptyItems;
import listutils.ListCopies;
import listutils.Sizes;
import listutils.Sorting;

import logging.AgentLog;

import remoteconfig.ServerConfiguration;

import scheduling.TaskQueue;

import scopes.AgentScope;

import sequences.ItemSequence;
import sequences.SequenceFactory;

import session.ElementFormatter;
import session.EventSource;
import session.SessionManager;

import statestore.StateHolder;

import stats.EventStatistics;
import stats.StatisticsAttributes;

import text.Encodings;
import text.StringChecks;

import throttling.EventThrottler;

import util.AgentState;
import util.JsonUtils;
import util.ListBuilders;
import util.RuleApplier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventDispatcher {

    public final OneAgentConfiguration configuration;
    public final EventRepository eventRepository;
    public final SessionManager sessionManager;
    public final AgentScope scope;
    public final EventStatistics statistics;
    /**
     * Its current server configuration decides, per call, whether capture is on and the maximum
     * event size in kilobytes.
     */
    public final ConfigurationHolder configHolder;
    /**
     * Its value must be a RunningState that is not stopped for events to be processed.
     */
    public final StateHolder stateHolder;
    /**
     * Consulted under its own lock after statistics are updated; a refusal drops the event.
     */
    public final EventThrottler throttler;
    public final TaskQueue scheduler;
    /**
     * Operations that modify a captured event, read on every processEvent call. A concurrent queue
     * lets modifiers be added while events are processed.
     */
    public final ConcurrentLinkedQueue eventModifiers;

    public EventDispatcher(OneAgentConfiguration configuration, DeviceInfo deviceInfo, EventRepository eventRepository, SessionManager sessionManager, AgentScope scope, EventStatistics statistics, ConfigurationHolder configHolder, StateHolder stateHolder, EventThrottler throttler, TaskQueue scheduler, AgentExtras extras) {
        this.configuration = configuration;
        this.eventRepository = eventRepository;
        this.sessionManager = sessionManager;
        this.scope = scope;
        this.statistics = statistics;
        this.configHolder = configHolder;
        this.stateHolder = stateHolder;
        this.throttler = throttler;
        this.scheduler = scheduler;
        this.eventModifiers = new ConcurrentLinkedQueue();
    }

    /**
     * Static form that always returns Done; any failure inside processEvent propagates to the
     * caller.
     */
    public static Done processWithSuppliedAttributes(EventDispatcher eventDispatcher, JSONObject rumEvent, long timestamp, List apiAttributes, Object[] contextArgs) {
        eventDispatcher.processEvent(rumEvent, timestamp, apiAttributes, contextArgs, new AttributesSupplier(2, eventDispatcher));
        return Done.INSTANCE;
    }

    /**
     * Writes into the caller's JSON object in place before queuing it. A false isApiReported
     * removes the flag, so an object reused after an API-reported call does not keep it. Any
     * exception, including a JSONException from put, is rethrown unchecked.
     */
    public final void reportEvent(JSONObject eventData, long timeStamp, long duration, EventSource eventSource, boolean isApiReported, Object[] contextArgs) {
        try {
            eventData.put("start_time", timeStamp);
            eventData.put("duration", duration);
            if (isApiReported) {
                eventData.put("characteristics.is_api_reported", true);
            } else {
                eventData.remove("characteristics.is_api_reported");
            }
            ReportEventTask dispatch = new ReportEventTask(this, eventData, timeStamp, eventSource, contextArgs, null, 0);
            this.scheduler.post(dispatch);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns Done whether the event is stored, throttled, too big or skipped because capture is
     * off; only exceptions escape, rethrown unchecked. The null checks on rumEvent and the
     * modifier queue come after the capture gate, so a null event with capture off is only logged.
     */
    public final Done processEvent(JSONObject rumEvent, long timestamp, List apiAttributes, Object[] contextArgs, Producer additionalAttributes) {
        try {
            EmptyItems noItems = EmptyItems.INSTANCE;
            ServerConfiguration serverConfig = this.configHolder.current;
            AgentState state = this.stateHolder.value;
            boolean captureEnabled = serverConfig.captureEnabled;
            // All three must hold: capture enabled by the server, agent in RunningState, and that
            // state not stopped. Otherwise nothing is enriched or stored.
            if (captureEnabled && state instanceof RunningState && !((RunningState) state).stopped) {
                // Automatic attributes come from the supplier, an empty list and, when present,
                // the statistics attributes. They only fill keys the event leaves empty or already
                // matches.
                BuildingList autoAttributeList = ListBuilders.create();
                autoAttributeList.addAll((Collection) additionalAttributes.get());
                autoAttributeList.addAll(noItems);
                StatisticsAttributes statisticsAttributes = this.statistics.attributes;
                if (statisticsAttributes != null) {
                    autoAttributeList.add(new AttributeSource(statisticsAttributes));
                }
                BuildingList builtAutoAttributes = ListBuilders.build(autoAttributeList);
                AttributeCollector autoAttributes = new AttributeCollector(builtAutoAttributes);
                // Protected attributes are the application id plus the caller's API attributes.
                // Unlike automatic ones, they are written over whatever the event holds.
                BuildingList protectedAttributeList = ListBuilders.create();
                String applicationId = this.configuration.applicationId;
                protectedAttributeList.add(new AttributeSource(applicationId));
                protectedAttributeList.addAll(apiAttributes);
                BuildingList builtProtectedAttributes = ListBuilders.build(protectedAttributeList);
                AttributeCollector protectedAttributes = new AttributeCollector(builtProtectedAttributes);
                ConcurrentLinkedQueue modifiers = this.eventModifiers;
                NullChecks.checkParameter("rumEvent", rumEvent);
                NullChecks.checkParameter("eventModifiers", modifiers);
                AgentLog.debug("dtxEnrichment", "rum event: " + rumEvent);
                // collect returns a TreeMap, so automatic attributes are applied in key order.
                TreeMap autoAttributeMap = autoAttributes.collect();
                JSONObject enriched = JsonUtils.copy(rumEvent);
                // Keys the event already lists as overridden are carried over as entries with the
                // value "unknown". The list itself is removed from the event and rebuilt at the
                // end.
                JSONArray existingOverrides = enriched.optJSONArray("dt.support.api.overridden_fields");
                List overridden;
                if (existingOverrides == null) {
                    overridden = new ArrayList<>();
                } else {
                    ArrayList existing = new ArrayList<>();
                    int length = existingOverrides.length();
                    for (int index = 0; index < length; index++) {
                        if (existingOverrides.get(index) instanceof String) {
                            String string = existingOverrides.getString(index);
                            NullChecks.checkValue("getString(...)", string);
                            existing.add(new AttributeEntry(string, "unknown"));
                        } else {
                            AgentLog.debug("dtxEnrichment",
                                    "dropped existing overridden_key because it was no String: " + existingOverrides.get(index));
                        }
                    }
                    overridden = existing;
                }
                enriched.remove("dt.support.api.overridden_fields");
                // Example: the event holds os.name "A" and the automatic value is "B". The event
                // keeps "A" and, when os.name is an overridable key, the entry (os.name, "B") is
                // recorded as overridden. If the event holds "B" or lacks the key (opt gives
                // null), "B" is written.
                for (Map.Entry entry : (Set<Map.Entry>) autoAttributeMap.entrySet()) {
                    String key = (String) entry.getKey();
                    AttributeEntry value = (AttributeEntry) entry.getValue();
                    Object customValue = enriched.opt(key);
                    if (customValue != null && !customValue.equals(value.value)) {
                        AgentLog.debug("dtxEnrichment",
                                "auto-enrichment value overwritten: " + value + " is overwritten with custom value: " + customValue);
                        if (Rules.overridableKeys.contains(key)) {
                            Iterator iterator = overridden.iterator();
                            int index = 0;
                            String overriddenKey;
                            // Linear search by key that leaves index -1 when no entry matches, so
                            // a key already in the list is replaced rather than added again.
                            while (true) {
                                boolean hasNext = iterator.hasNext();
                                overriddenKey = value.key;
                                if (!hasNext) {
                                    index = -1;
                                    break;
                                }
                                if (((AttributeEntry) iterator.next()).key.equals(overriddenKey)) {
                                    break;
                                }
                                index++;
                            }
                            if (index >= 0) {
                                AgentLog.debug("dtxEnrichment", "key '" + overriddenKey + "' already in overridden keys list. Replacing it.");
                                overridden.set(index, value);
                            } else {
                                overridden.add(value);
                            }
                        }
                        continue;
                    }
                    enriched.put(key, value.value);
                }
                // Every protected attribute overwrites the event, and its key is never recorded as
                // overridden.
                for (Map.Entry entry : (Set<Map.Entry>) protectedAttributes.collect().entrySet()) {
                    String key = (String) entry.getKey();
                    AttributeEntry value = (AttributeEntry) entry.getValue();
                    if (enriched.has(key)) {
                        AgentLog.debug("dtxEnrichment", "protected attribute integration: encountered key '" + key + "' which is protected and will be overwritten with " + value);
                    }
                    enriched.put(key, value.value);
                }
                EnrichedEvent result = new EnrichedEvent(overridden, enriched);
                AgentLog.debug("dtxEnrichment", "rum event after basic enrichment: overridden attributes: " + overridden + "; event: " + enriched);
                // Modifiers work on a separate copy. Their changes reach the event only through
                // the merge below, which decides per key whether a removal, addition or change is
                // allowed.
                if (!modifiers.isEmpty()) {
                    AgentLog.debug("dtxEnrichment", new StringBuilder("apply modifications: with ").append(modifiers.size())
                            .append(" modifier(s); context: ")
                            .append(contextArgs != null ? ArrayJoin.join(contextArgs, ", ", "[", "]", new ElementFormatter(8), 24) : "null").toString());
                    JSONObject modified = JsonUtils.copy(enriched);
                    Iterator modifierIterator = modifiers.iterator();
                    NullChecks.checkValue("iterator(...)", modifierIterator);
                    // Each modifier changes the copy in place, with the context arguments. One that
                    // fails is logged and the others still run.
                    while (modifierIterator.hasNext()) {
                        Operation modifier = (Operation) modifierIterator.next();
                        try {
                            modifier.invoke(modified, contextArgs);
                        } catch (Exception exception) {
                            AgentLog.warn("dtxEnrichment", "event modifier failed", exception);
                        }
                    }
                    // The event's has_session_properties flag picks the property namespace:
                    // session_properties. keys when true, event_properties. keys otherwise. That
                    // namespace limits removals and gates both adding and overwriting.
                    boolean hasSessionProperties = JsonUtils.isTrue(enriched, "characteristics.has_session_properties");
                    ArrayList overriddenAfterModification = ListCopies.toMutable(overridden);
                    ArrayList dropped = new ArrayList<>();
                    KeyRule propertyRule;
                    if (hasSessionProperties) {
                        propertyRule = Rules.sessionPropertiesRule;
                    } else {
                        propertyRule = Rules.eventPropertiesRule;
                    }
                    // Overwriting needs a key that passes both the namespace and modification
                    // rules, plus the value type and size rules. Adding needs the namespace,
                    // new-key and new-value rules, plus the same type and size rules.
                    // RuleApplier.apply yields null when the attribute is rejected.
                    KeyRule[] overwriteKeyRules = {propertyRule, Rules.modificationRule};
                    CombinedRule overwriteKeyRule = new CombinedRule(13, overwriteKeyRules);
                    KeyRule valueTypeRule = Rules.valueTypeRule;
                    KeyRule valueSizeRule = Rules.valueSizeRule;
                    AttributeRule[] overwriteRules = {overwriteKeyRule, valueTypeRule, valueSizeRule};
                    KeyRule[] addKeyRules = {propertyRule};
                    AttributeRule[] addRules = {new CombinedRule(13, addKeyRules), Rules.newKeyRule, Rules.newValueRule, valueTypeRule, valueSizeRule};
                    ArrayList removedEntries = new ArrayList<>();
                    ArrayList removedKeys = new ArrayList<>();
                    // A key present before modification but absent from the copy counts as removed
                    // by a modifier. Removal is honoured only inside the namespace, with the old
                    // value recorded as overridden; other keys stay.
                    Iterator<String> enrichedKeys = enriched.keys();
                    NullChecks.checkValue("keys(...)", enrichedKeys);
                    while (enrichedKeys.hasNext()) {
                        String key = enrichedKeys.next();
                        if (modified.has(key)) {
                            continue;
                        }
                        NullChecks.checkNotNull(key);
                        boolean removable;
                        if (hasSessionProperties) {
                            removable = StringChecks.hasPrefix(key, "session_properties.");
                        } else {
                            removable = StringChecks.hasPrefix(key, "event_properties.");
                        }
                        if (removable) {
                            Object removedValue = enriched.get(key);
                            NullChecks.checkValue("get(...)", removedValue);
                            removedEntries.add(new AttributeEntry(key, removedValue));
                            removedKeys.add(key);
                            AgentLog.debug("dtxEnrichment", "merge modifications: attribute '" + key + "' has been removed by event modifier");
                            continue;
                        }
                        AgentLog.debug("dtxEnrichment", "merge modifications: removing of protected attribute '" + key + "' is not allowed and thus ignored");
                    }
                    // Removal waits until the key iteration is finished, because deleting from the
                    // object while its keys iterator is in use could break that iteration.
                    for (String key : (ArrayList<String>) removedKeys) {
                        enriched.remove(key);
                    }
                    overriddenAfterModification.addAll(removedEntries);
                    Iterator<String> modifiedKeys = modified.keys();
                    NullChecks.checkValue("keys(...)", modifiedKeys);
                    // Keys are sorted before merging so the cap on additions falls on the same
                    // keys whatever order the JSON object yields them in.
                    ItemSequence keySequence = SequenceFactory.fromIterator(modifiedKeys);
                    ArrayList sortedKeys = new ArrayList<>();
                    for (Iterator keyIterator = keySequence.iterator(); keyIterator.hasNext();) {
                        Object key = keyIterator.next();
                        sortedKeys.add(key);
                    }
                    Sorting.sort(sortedKeys);
                    // Counts only additions that passed the rules, so rejected keys do not use up
                    // the cap. Example: 55 new keys, all accepted, add the first 50 in sorted
                    // order and drop the last 5.
                    int addedCount = 0;
                    for (String key : (ArrayList<String>) sortedKeys) {
                        Object rawValue = modified.get(key);
                        NullChecks.checkValue("get(...)", rawValue);
                        Object newValue = JsonUtils.unwrap(rawValue);
                        NullChecks.checkNotNull(key);
                        Attribute attribute = new Attribute(key, newValue);
                        if (!enriched.has(key)) {
                            if (addedCount >= 50) {
                                AgentLog.debug("dtxEnrichment", "merge modifications: adding more than 50 attributes using event modifiers is not allowed; dropping: '" + key + "'");
                                dropped.add(key);
                            } else {
                                Attribute accepted = RuleApplier.apply(attribute, addRules);
                                if (accepted != null) {
                                    NullChecks.checkValue("put(...)", enriched.put(accepted.key, accepted.value));
                                    addedCount++;
                                } else {
                                    dropped.add(key);
                                }
                            }
                        } else if (!NullChecks.equal(enriched.get(key), newValue)) {
                            Attribute accepted = RuleApplier.apply(attribute, overwriteRules);
                            if (accepted != null) {
                                Object previousValue = enriched.get(key);
                                NullChecks.checkValue("get(...)", previousValue);
                                AttributeEntry previousEntry = new AttributeEntry(key, previousValue);
                                NullChecks.checkValue("put(...)", enriched.put(accepted.key, accepted.value));
                                overriddenAfterModification.add(previousEntry);
                                AgentLog.debug("dtxEnrichment", "merge modifications: attribute '" + key + "' is overwritten by " + accepted);
                            } else {
                                dropped.add(key);
                            }
                        }
                    }
                    // The dropped flag is sticky: it stays true when already set, and it is set
                    // when this merge rejected or capped any key.
                    boolean hadDroppedProperties = enriched.optBoolean("dt.support.api.has_dropped_custom_properties");
                    if (!dropped.isEmpty() || hadDroppedProperties) {
                        enriched.put("dt.support.api.has_dropped_custom_properties", true);
                    }
                    result = new EnrichedEvent(overriddenAfterModification, enriched);
                }
                List overriddenAttributes = result.overriddenAttributes;
                String overriddenText = String.valueOf(overriddenAttributes);
                JSONObject event = result.event;
                AgentLog.debug("dtxEnrichment", "rum event after modifications: overridden attributes: " + overriddenText + "; event: " + event);
                // Any overridden list the event carries at this point is removed. It is written
                // again below only if overridden attributes exist.
                if (event.remove("dt.support.api.overridden_fields") != null) {
                    AgentLog.debug("dtxEnrichment", "protected attribute integration: encountered key 'dt.support.api.overridden_fields' which is protected and will be removed");
                }
                // Only the keys are written. Entries added during the merge are not checked
                // against earlier ones, so a key overridden by both enrichment and a modifier can
                // appear more than once.
                if (!overriddenAttributes.isEmpty()) {
                    int size = Sizes.sizeOf(overriddenAttributes);
                    ArrayList overriddenKeys = new ArrayList<>(size);
                    Iterator iterator = overriddenAttributes.iterator();
                    while (iterator.hasNext()) {
                        overriddenKeys.add(((AttributeEntry) iterator.next()).key);
                    }
                    event = event.put("dt.support.api.overridden_fields", new JSONArray(overriddenKeys));
                    NullChecks.checkNotNull(event);
                }
                // Keeps has_event_properties in step with the event: set when event properties
                // exist without the flag, removed when the flag is true but none exist.
                if (JsonUtils.hasEventProperties(event) && !JsonUtils.isTrue(event, "characteristics.has_event_properties")) {
                    event.put("characteristics.has_event_properties", true);
                } else if (JsonUtils.isTrue(event, "characteristics.has_event_properties") && !JsonUtils.hasEventProperties(event)) {
                    event.remove("characteristics.has_event_properties");
                }
                AgentLog.debug("dtxEnrichment", "rum event after full enrichment: " + event);
                EventStatistics eventStatistics = this.statistics;
                // Statistics are counted before throttling and the size check, so a throttled or
                // oversized event still counts.
                boolean hasRequest = event.optBoolean("characteristics.has_request");
                boolean hasError = event.optBoolean("characteristics.has_error");
                boolean hasException = event.optBoolean("characteristics.has_exception");
                boolean hasFailedRequest = event.optBoolean("characteristics.has_failed_request");
                int statusCode = event.optInt("http.response.status_code", -1);
                // hasCrash only ever turns on here; once true it stays true.
                eventStatistics.hasCrash = eventStatistics.hasCrash || event.optBoolean("characteristics.has_crash");
                if (hasException) {
                    eventStatistics.exceptionCount++;
                }
                if (hasError) {
                    eventStatistics.errorCount++;
                }
                // Status examples for a request event: 404 counts as a client error, 503 as a
                // server error, and 42 or 700 as invalid. A 200 or a missing code (-1) counts as
                // failed only when has_failed_request or has_exception is set.
                if (hasRequest) {
                    if (400 <= statusCode && statusCode < 500) {
                        eventStatistics.clientErrorCount++;
                    } else if (500 <= statusCode && statusCode < 600) {
                        eventStatistics.serverErrorCount++;
                    } else if ((statusCode >= 0 && statusCode < 100) || 600 <= statusCode) {
                        eventStatistics.invalidStatusCount++;
                    } else if (hasFailedRequest || hasException) {
                        eventStatistics.failedRequestCount++;
                    }
                }
                // Classification and the allow decision both happen under the throttler's lock, so
                // another caller's check cannot run between them.
                EventThrottler eventThrottler = this.throttler;
                ReentrantLock lock = eventThrottler.lock;
                lock.lock();
                boolean allowed;
                try {
                    allowed = eventThrottler.allow(EventThrottler.classify(eventThrottler.categories, event));
                } finally {
                    lock.unlock();
                }
                if (!allowed) {
                    AgentLog.debug("dtxDispatchingEvents", "event is dropped by throttling");
                    return Done.INSTANCE;
                }
                // The limit applies to the UTF-8 bytes of the serialized event. With
                // maxEventSizeKb 100 the limit is 102400 bytes, and an event of exactly that
                // length is still stored.
                String serialized = event.toString();
                NullChecks.checkValue("toString(...)", serialized);
                byte[] bytes = serialized.getBytes(Encodings.utf8);
                NullChecks.checkValue("getBytes(...)", bytes);
                int length = bytes.length;
                if (length <= serverConfig.maxEventSizeKb * 1024) {
                    // Storage is launched in the agent scope and not awaited here, so processEvent
                    // returns before the record is written.
                    EventRecord record = new EventRecord(0L, serialized, timestamp, false, length);
                    StoreEventTask storeTask = new StoreEventTask(this, record, null);
                    Launcher.launch(this.scope, null, null, storeTask, 3);
                } else {
                    AgentLog.debug("dtxDispatchingEvents", "event is dropped because its too big: " + length + " bytes");
                }
            } else {
                AgentLog.debug("dtxDispatchingEvents", "event not dispatched because capture is off: " + serverConfig);
            }
            return Done.INSTANCE;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw sneakyThrow(th); it never
        // returns normally.
        throw (T) thrown;
    }
}
