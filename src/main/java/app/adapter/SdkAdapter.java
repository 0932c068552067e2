/*
 * Collects several unrelated callback and helper roles in one final class, and the int kind chosen
 * at construction only affects which service create builds. Most of the static helpers stand
 * alone: a binary search over sorted newline-separated rule bytes, hex and UTF-8 conversion into
 * ByteSequence, and time-of-day formatting. trackBizEvent reads global agent state (AgentState,
 * Clock, Session.current, AgentEnv, DeviceInfo, Core). It validates the event, merges its
 * attributes with reserved enrichment attributes, checks the serialized size and then enqueues a
 * BizEventSegment. The remaining interface methods are small callbacks that ignore kind.
 */
package app.adapter;

import agent.AgentEnv;
import agent.AgentState;
import agent.Clock;
import agent.Core;
import agent.Debug;
import agent.Segment;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import appinfo.AppVersion;

import bizevent.Attribute;
import bizevent.AttributeFilter;
import bizevent.BizEventBuilder;
import bizevent.BizEventSegment;
import bizevent.Payloads;

import bytes.ByteSequence;

import callbacks.Listener;

import channel.CallHandler;
import channel.CallRequest;
import channel.CallResult;

import charsets.TextCharsets;

import components.Container;
import components.Factory;

import config.Configuration;

import core.DefaultService;
import core.Dependency;
import core.Scheduler;
import core.Store;

import device.DeviceInfo;

import errors.ErrorHandler;
import errors.Failure;

import events.BizEvent;

import guard.Gate;

import hex.HexDigits;

import holders.Holder;

import instrumentation.InstrumentationFlavor;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;
import java.util.regex.Pattern;

import logging.AgentLog;

import modules.ModulePolicy;
import modules.ModuleSelection;
import modules.ModuleVersions;

import nullness.NullChecks;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.ReplyResult;

import registry.ServiceProvider;
import registry.ServiceRegistry;

import session.Session;

import settings.Features;
import settings.SessionLimits;
import settings.SettingsData;
import settings.SettingsParser;

import strings.Concat;

import tasks.AsyncResult;
import tasks.TaskCallback;

import textutil.Builders;

/**
 * Every listener and handler interface below is served by the same instance, so one object can be
 * registered for any of these roles at once.
 */
public final class SdkAdapter implements
        Listener,
        Factory,
        SettingsParser,
        ModulePolicy,
        CallHandler,
        ErrorHandler,
        TaskCallback {
    /**
     * Read only by create: 6 selects the ServiceRegistry branch and any other value falls through
     * to the default service.
     */
    public final int kind;

    public SdkAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * The argument is never read; this constructor always produces an adapter of kind 11, which
     * create treats as its default case.
     */
    public SdkAdapter(androidx.camera.core.impl.m_2 config) {
        this(11);
    }

    /**
     * Binary-searches the newline-separated rules for a line equal to the labels from
     * labelIndex on, joined with '.'.
     */
    public static final String searchSuffixRule(byte[] suffixRuleBytes, byte[][] labels, int labelIndex) {
        // The rule bytes must be sorted in unsigned byte order, and every line, the last one
        // included, must end in '\n', because the line scan below stops only at a '\n'. Returns
        // the matching line, or null when no line equals the joined labels.
        // Binary search for a matching rule line or bail out.
        int suffixRuleBytesOffset = 0;
        // The search window is [offset, limit) in bytes; each step shrinks it to one side of the
        // probed line.
        int suffixRuleBytesLimit = suffixRuleBytes.length;
        while (suffixRuleBytesOffset < suffixRuleBytesLimit) {
            // The midpoint usually lands inside a line, so the scan below backs up to that line's
            // start.
            int mid = (suffixRuleBytesOffset + suffixRuleBytesLimit) / 2;
            // Back up to the start of this line.
            while (mid > -1 && suffixRuleBytes[mid] != '\n') {
                mid--;
            }
            int suffixRuleLineOffset = mid + 1;
            // Read a line delimited by '\n'.
            int end = 1;
            int suffixRuleLineLimit;
            while (true) {
                suffixRuleLineLimit = suffixRuleLineOffset + end;
                if (suffixRuleBytes[suffixRuleLineLimit] == '\n') {
                    break;
                }
                end++;
            }
            // Line length excludes the '\n'; for rules "a\nb.c\n" probed at mid 3, the line starts
            // at 2, ends at 5 and has length 3.
            int suffixRuleBytesLength = suffixRuleLineLimit - suffixRuleLineOffset;

            // The labels are compared byte by byte against the line as if they were joined with
            // '.', without building the joined string.
            int currentLabelIndex = labelIndex;
            boolean expectDot = false;
            int labelByteIndex = 0;
            int ruleByteIndex = 0;
            int compareResult;
            while (true) {
                int labelByte;
                // A pending dot stands for the separator between two labels and is compared like
                // any other byte.
                if (expectDot) {
                    labelByte = '.';
                    expectDot = false;
                } else {
                    byte current = labels[currentLabelIndex][labelByteIndex];
                    labelByte = current & 0xff;
                }
                byte ruleByte = suffixRuleBytes[suffixRuleLineOffset + ruleByteIndex];
                // Both sides are masked to 0..255 so the order is unsigned, matching how the rule
                // bytes must be sorted.
                compareResult = labelByte - (ruleByte & 0xff);
                if (compareResult != 0) {
                    break;
                }
                ruleByteIndex++;
                labelByteIndex++;
                // The whole line matched a prefix of the joined labels; whether the lengths also
                // agree is decided after the loop.
                if (ruleByteIndex == suffixRuleBytesLength) {
                    break;
                }
                if (labels[currentLabelIndex].length != labelByteIndex) {
                    continue;
                }
                // All label bytes are consumed; compareResult is 0 here, and the leftover rule
                // bytes make the labels sort first.
                if (currentLabelIndex == labels.length - 1) {
                    break;
                }
                // Continue with the next label, separated by a '.'.
                currentLabelIndex++;
                expectDot = true;
                // Set to -1 because the dot step still increments it, so the next label is read
                // from index 0.
                labelByteIndex = -1;
            }

            // A negative result means the labels sort before this line, so the search falls
            // through to keep only the part before it.
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    // The labels sort after this line, so the search resumes at the byte after its
                    // '\n'.
                    suffixRuleBytesOffset = suffixRuleLineLimit + 1;
                    continue;
                }
                // Counts the unmatched bytes on both sides to tell an exact match from a mere
                // prefix match.
                int ruleBytesRemaining = suffixRuleBytesLength - ruleByteIndex;
                int labelBytesRemaining = labels[currentLabelIndex].length - labelByteIndex;
                int labelCount = labels.length;
                for (int i = currentLabelIndex + 1; i < labelCount; i++) {
                    labelBytesRemaining += labels[i].length;
                }
                // With labels ["b","c"] and line "b.c", both remainders are 0, so the line is
                // returned as "b.c".
                if (labelBytesRemaining >= ruleBytesRemaining) {
                    if (labelBytesRemaining <= ruleBytesRemaining) {
                        Charset charset = StandardCharsets.UTF_8;
                        NullChecks.checkValue("UTF_8", charset);
                        return new String(suffixRuleBytes, suffixRuleLineOffset, suffixRuleBytesLength, charset);
                    }
                    // The line is a strict prefix of the joined labels, so the labels sort after
                    // it and the search moves right.
                    suffixRuleBytesOffset = suffixRuleLineLimit + 1;
                    continue;
                }
            }
            // The labels sort before this line; mid is the '\n' before it, or -1, which empties
            // the window.
            suffixRuleBytesLimit = mid;
        }
        // Reached only when the window is empty without an exact line match.
        return null;
    }

    public static ByteSequence decodeHex(String hex) {
        // An odd length is rejected before any allocation; an empty string passes and yields an
        // empty sequence.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: ".concat(hex));
        }
        byte[] result = new byte[hex.length() / 2];
        int length = result.length;
        for (int i = 0; i < length; i++) {
            // Each pair of characters fills one byte, the first character supplying the high four
            // bits through the shift by 4.
            result[i] = (byte) ((HexDigits.valueOf(hex.charAt(i * 2)) << 4) + HexDigits.valueOf(hex.charAt((i * 2) + 1)));
        }
        return new ByteSequence(result);
    }

    @Override
    public void onDone() {
    }

    @Override
    public Object onTask(AsyncResult task) {
        // Returns null on both paths; a failed task is only logged with its exception.
        if (task.isSuccessful()) {
            return null;
        } else {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
            return null;
        }
    }

    public static ByteSequence encodeUtf8(String str) {
        NullChecks.checkParameter("<this>", str);

        Charset charset = TextCharsets.UTF_8;
        byte[] bytes = str.getBytes(charset);
        NullChecks.checkValue("getBytes(...)", bytes);
        ByteSequence sequence = new ByteSequence(bytes);
        // Keeps the source string on the sequence next to its encoded bytes.
        sequence.utf8 = str;
        return sequence;
    }

    public static String formatTime(long millisecond) {
        // A new formatter is created on every call, so no SimpleDateFormat instance is shared
        // between callers.
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault());

        // Only the time of day is printed, in the default time zone; the date part of millisecond
        // is dropped.
        final Date date = new Date();
        date.setTime(millisecond);
        String strTime = sdf.format(date);
        NullChecks.checkValue("format(...)", strTime);
        return strTime;
    }

    @Override
    public Object handle(Failure failure) {
        // Rethrows the failure without it being declared.
        throw SdkAdapter.<RuntimeException>sneakyThrow(failure);
    }

    @Override
    public void onValue(int code, Serializable extra) {
    }

    @Override
    public SettingsData parse(SdkAdapter adapter,
                              JSONObject jsonObject) throws JSONException {
        // Absent keys fall back to these defaults: 3600 seconds of caching, 10.0 uploads per
        // minute, backoff base 1.2 and 60-second steps.
        int cacheDuration = jsonObject.optInt("cache_duration", 60 * 60);

        double onDemandUploadRatePerMinute = jsonObject.optDouble("on_demand_upload_rate_per_minute", 10.0);
        double onDemandBackoffBase = jsonObject.optDouble("on_demand_backoff_base", 1.2);
        int onDemandBackoffStepDurationSeconds = jsonObject.optInt("on_demand_backoff_step_duration_seconds", 60);

        SessionLimits session;
        // Without a "session" object, the limit on custom exception events defaults to 8, the same
        // as a session object lacking that key.
        if (jsonObject.has("session")) {
            JSONObject sessionObject = jsonObject.getJSONObject("session");
            int maxCustomExceptionEvents = sessionObject.optInt("max_custom_exception_events", 8);
            session = new SessionLimits(maxCustomExceptionEvents);
        } else {
            session = new SessionLimits(8);
        }

        // Unlike the other sections, "features" is required; getJSONObject throws JSONException
        // when it is missing.
        JSONObject featuresObject = jsonObject.getJSONObject("features");
        boolean collectReports = featuresObject.optBoolean("collect_reports", true);
        boolean collectAnrs = featuresObject.optBoolean("collect_anrs", false);
        boolean collectBuildIds = featuresObject.optBoolean("collect_build_ids", false);
        Features features = new Features(collectReports, collectAnrs, collectBuildIds);

        // The long multiplier keeps cacheDuration * 1000 from overflowing int; the default 3600
        // gives now plus 3,600,000 ms.
        long expiresAtMillis = jsonObject.has("expires_at")
                ? jsonObject.optLong("expires_at")
                : (System.currentTimeMillis() + (cacheDuration * 1000L));

        return new SettingsData(expiresAtMillis, session, features, onDemandUploadRatePerMinute, onDemandBackoffBase, onDemandBackoffStepDurationSeconds);
    }

    @Override
    public Object create(Container container) {
        // Only kind 6 builds a registry from the container's ServiceProvider, Store and Scheduler.
        switch (kind) {
            case 6:
                return new ServiceRegistry(
                        (ServiceProvider) container.get(ServiceProvider.class),
                        (Store) container.get(Store.class),
                        (Scheduler) container.get(Scheduler.class));
            default:
                // The Dependency is looked up from the container but not passed to the returned
                // DefaultService.
                container.get(Dependency.class);
                return new DefaultService(0);
        }
    }

    @Override
    public ModuleSelection select(Context context, String dynamicStr,
                                  ModuleVersions versions) {
        ModuleSelection selection = new ModuleSelection();
        // The remote version wins: the local version is only queried when the remote one is 0.
        selection.remoteVersion = versions.getRemote(context, dynamicStr, true);
        if (selection.remoteVersion != 0) {
            selection.choice = 1;
        } else {
            // choice becomes 1 for remote and -1 for local; when both versions are 0 it keeps the
            // value ModuleSelection starts with.
            selection.localVersion = versions.getLocal(context, dynamicStr);
            if (selection.localVersion != 0) {
                selection.choice = -1;
            }
        }
        return selection;
    }

    /**
     * Every call is answered with a null success, whatever method was requested; result must be a
     * ReplyResult or the cast throws ClassCastException.
     */
    @Override
    public void onMethodCall(CallRequest call, CallResult result) {
        ((ReplyResult) result).success(null);
    }

    /**
     * Enriches the event's attributes and enqueues it as a business event.
     */
    public static void trackBizEvent(BizEvent event) {
        // The event is dropped silently when Gate rejects its flags or the agent is inactive; an
        // empty or null type is only logged.
        NullChecks.checkParameter("event", event);
        if (Gate.allows(event.flags)) {
            String type = event.type;
            // Works on a JSONObject built from the event's attributes, which is then filtered into
            // a second object below.
            JSONObject attributes = new JSONObject(event.attributes);
            if (AgentState.isActive()) {
                long offset = Clock.shared.source.offsetNanos;
                // Combines the monotonic clock with the shared clock offset, so the timestamp does
                // not follow wall-clock changes on the device.
                long timestamp = SystemClock.elapsedRealtimeNanos() + offset;
                if (type != null && !type.isEmpty()) {
                    Session session = Session.current;
                    Configuration configuration = AgentEnv.current.configuration;
                    DeviceInfo deviceInfo = DeviceInfo.getInstance();
                    String osVersion = deviceInfo.osVersion;
                    String deviceManufacturer = deviceInfo.manufacturer;
                    String deviceModelIdentifier = deviceInfo.modelId;
                    boolean isDeviceRooted = deviceInfo.rooted;
                    String applicationBundle = AgentEnv.packageName;
                    String sessionTag = Builders.finish(new StringBuilder().append(session.id).append("_"), session.sequence, "-0");
                    String instanceId = String.valueOf(session.id);
                    String applicationId = configuration.applicationId;
                    InstrumentationFlavor flavor = configuration.flavor;
                    flavor.ordinal();
                    String appVersionCode = null;
                    String appVersionName = null;

                    AppVersion appVersion = deviceInfo.appVersion;
                    if (appVersion != null) {
                        appVersionCode = String.valueOf(appVersion.code);
                        appVersionName = appVersion.name;
                    }

                    // Enrichment attributes are iterated in TreeSet order; fixed ones always
                    // replace caller values, overridable ones yield to them.
                    TreeSet<Attribute> customAttr = new TreeSet();
                    customAttr.add(Attribute.overridable("timestamp", timestamp));
                    customAttr.add(Attribute.overridable("event.provider", applicationBundle));
                    customAttr.add(Attribute.fixed("event.type", type));
                    customAttr.add(Attribute.fixed("event.kind", "BIZ_EVENT"));
                    int attributeCount = attributes.length();
                    // Computes how many bytes the caller's own "event.type" entry takes up, so
                    // that entry can be replaced by the real type in the size estimate.
                    long minusLength = 0L;
                    if (attributes.has("event.type")) {
                        if (attributeCount > 1) {
                            minusLength = 1L;
                        }
                        // 13 is the byte length of "\"event.type\":", and the extra 1 above covers
                        // the comma that separates it from other entries.
                        minusLength += 13L;
                        attributeCount--;
                        try {
                            String value = attributes.getString("event.type");
                            // String values are counted with their quotes; other values are
                            // counted by their toString form.
                            minusLength += ("\"" + value + "\"").getBytes(StandardCharsets.UTF_8).length;
                        } catch (JSONException notString) {
                            try {
                                String value = attributes.get("event.type").toString();
                                minusLength += value.getBytes(StandardCharsets.UTF_8).length;
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                    String attributesJson = attributes.toString();
                    // For {"event.type":"y"} alone: 18 bytes minus (13 + 3) leaves 2, the braces.
                    long payloadSize = attributesJson.getBytes(StandardCharsets.UTF_8).length - minusLength;
                    if (attributeCount > 0) {
                        // The extra byte is the comma joining the remaining entries to the type
                        // entry.
                        payloadSize++;
                    }
                    String typeEntry = "\"event.type\":\"" + type + "\"";
                    Charset charset = StandardCharsets.UTF_8;
                    // Continuing the example with type "x": 2 + 16 = 18, the size of
                    // {"event.type":"x"}; for {"a":1} it is 7 + 1 + 16 = 24.
                    long attributesSize = payloadSize + typeEntry.getBytes(charset).length;
                    customAttr.add(Attribute.fixed("dt.rum.custom_attributes_size", attributesSize));
                    customAttr.add(Attribute.fixed("dt.rum.application.id", applicationId));
                    customAttr.add(Attribute.fixed("dt.rum.instance.id", instanceId));
                    customAttr.add(Attribute.fixed("dt.rum.sid", sessionTag));
                    customAttr.add(Attribute.fixed("dt.rum.schema_version", "1.3"));
                    customAttr.add(Attribute.overridable("device.manufacturer", deviceManufacturer));
                    customAttr.add(Attribute.overridable("device.model.identifier", deviceModelIdentifier));
                    customAttr.add(Attribute.overridable("device.is_rooted", isDeviceRooted));
                    customAttr.add(Attribute.overridable("os.name", "Android"));
                    customAttr.add(Attribute.overridable("os.version", osVersion));
                    customAttr.add(Attribute.overridable("app.version", appVersionCode));
                    customAttr.add(Attribute.overridable("app.short_version", appVersionName));
                    customAttr.add(Attribute.overridable("app.bundle", applicationBundle));

                    // Caller keys go through the filter first, so reserved keys are already
                    // removed before enrichment.
                    AttributeFilter filter = new AttributeFilter(new Holder(15));
                    JSONObject filteredAttributes = new JSONObject();
                    Iterator keys = attributes.keys();
                    String filterTag = AttributeFilter.TAG;

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        try {
                            Holder rules = filter.rules;
                            // "dt." keys must match the allowed pattern; a bare "dt" key is dropped.
                            if (key.startsWith("dt.") ? ((Pattern) rules.value).matcher(key).matches() : !key.equals("dt")) {
                                filteredAttributes.put(key, attributes.get(key));
                            } else if (Debug.enabled) {
                                AgentLog.debug(filterTag, "Found reserved attribute \"" + key + "\" in the JSON payload. This attribute is removed from the JSON payload.");
                            }
                        } catch (JSONException e) {
                            if (Debug.enabled) {
                                AgentLog.warn(filterTag, "Unexpected JSON error", e);
                            }
                        }
                    }

                    // Enrichment runs after filtering, so a fixed attribute overwrites any caller
                    // value under the same key.
                    for (Attribute attribute : customAttr) {
                        if (filteredAttributes.has(attribute.key)) {
                            // An overridable attribute leaves a caller-supplied value in place.
                            if (attribute.policy.allowsOverride()) {
                                continue;
                            } else {
                                if (Debug.enabled) {
                                    AgentLog.debug(filterTag, "Event payload already contains a reserved or invalid value for key \"" + attribute.key + "\". This value will be overwritten.");
                                }
                            }
                        }
                        try {
                            Object attributeValue = attribute.value;
                            // A null enrichment value removes the key, including a caller value
                            // under it; for example app.version is removed when DeviceInfo has no
                            // appVersion and the caller did not set it.
                            if (attributeValue != null) {
                                filteredAttributes.put(attribute.key, attributeValue);
                            } else {
                                filteredAttributes.remove(attribute.key);
                                if (Debug.enabled) {
                                    AgentLog.debug(filterTag, "Value for attribute \"" + attribute.key + "\" is invalid. Therefore this attribute is omitted.");
                                }
                            }
                        } catch (JSONException e) {
                            if (Debug.enabled) {
                                AgentLog.warn(filterTag, "Unsupported value type for enrichment attribute \"" + attribute.key + "\"", e);
                            }
                        }
                    }
                    // JSONObject.toString can return null when serialization fails, which is
                    // handled like an oversized payload.
                    String payload = filteredAttributes.toString();
                    if (payload == null) {
                        if (Debug.enabled) {
                            AgentLog.debug(filterTag, "JSON serialization failed.");
                        }
                    } else if (payload.length() > 16384) {
                        if (Debug.enabled) {
                            AgentLog.debug(filterTag, "Event payload size (" + payload.length() + " bytes) exceeds the size limit of 16384 bytes");
                        }
                        payload = null;
                    }

                    if (payload == null) {
                        if (Debug.enabled) {
                            String message = Concat.of("Event \"", type, "\" has been discarded");
                            AgentLog.debug(Core.TAG, message);
                        }
                        return;
                    }

                    String encoded = AgentLog.encode(payload);
                    String prefix = Payloads.prefix;
                    // replaceFirst reads its first argument as a regular expression, so the prefix
                    // is matched as a pattern before the digits.
                    String value = encoded.replaceFirst(prefix + "1000000000000000000", prefix + "%%SEND_NOW%%");
                    BizEventBuilder builder = new BizEventBuilder();
                    builder.serverId = Core.serverConfig.serverId;
                    builder.session = session;
                    builder.type = type;
                    builder.payload = value;
                    // The event is marked for immediate sending, and the lifecycle is refreshed
                    // before the segment is queued under its parentId.
                    builder.immediate = true;
                    Segment segment = new BizEventSegment(builder);
                    Core.lifecycle.refresh();
                    Core.enqueue(segment, segment.parentId);
                    return;
                }
                if (Debug.enabled) {
                    String message = "Cannot send biz event whose type is 'null' or empty";
                    AgentLog.debug(Core.TAG, message);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
