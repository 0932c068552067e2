/*
 * Bundles many unrelated adapters in one class: each instance holds a kind number and a data
 * object, and each method casts data to the type it needs, so a method only works on an instance
 * built with matching data. The static entry points first check a handle with G7.a, then pass GPS
 * positions, privacy choices and visit ends to the L1 agent. Instance methods write varints and
 * tags to a byte sink, keep a consent-source map per x0_2 type that can be written as a digit
 * string, and look up quirks in a list. Others relay channel messages, build an agent
 * configuration from a beacon URL and application id, fetch and cache crash-reporting settings,
 * and turn a throwable chain into capped stack text.
 */
package app.bridge;

import C0.e_2;

import E3.C_2;

import K2.i_2;

import L1.B_2;
import L1.G_2;
import L1.H_2;
import L1.I_2;
import L1.x;

import O1.s_2;
import O1.t_2;

import X5.E_2;
import X5.F_2;

import Y5.r_2;

import Z2.D6;
import Z2.G7;
import Z2.P7;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.ContentInfo;

import androidx.arch.core.util.Function;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.y_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerImpl;
import androidx.fragment.app.N_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import e3.x0_2;

import h3.g_2;

import j5.f_2;
import j5.j_2;
import j5.m_2;
import j5.n_2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.FusibleFlow;

import org.json.JSONException;
import org.json.JSONObject;

import u6.p_2;
import u6.q_2;

/**
 * Implements many interfaces at once; the kind set at construction decides which of them an
 * instance can really serve, and toString switches on it to choose a format.
 */
public class MultiHandler implements A3.a_2, e_2, D.a_2, G0.c_2, g_2, i_2, Q1.g_2, m_2, FusibleFlow, Flow, r_2, d.b_2, f_2,
        c0.e_2, h3.c_2 {
    public static volatile MultiHandler instance;
    public static MultiHandler defaultInstance;
    /**
     * Fixed at construction: 5 for a query string, 10 for a byte sink, 11 for a request, 22 for a
     * quirk list, 25 for a ContentInfo, 26 for a stored value and 28 for a consent map; other
     * numbers come from the two-argument or int constructor.
     */
    public final int kind;
    /**
     * Runtime type depends on kind, and methods cast it without checking, so calling a method
     * meant for another kind throws ClassCastException.
     */
    public Object data;

    /**
     * Stores both values as given, with no check that data fits kind.
     */
    public MultiHandler(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    /**
     * A null handle throws at once through requireNonNull; the position is forwarded only when
     * G7.a accepts the handle and the flag B_2.b is set, and a non-numeric coordinate string
     * throws NumberFormatException from Double.parseDouble.
     */
    public static void setGpsLocation(String latitude, String longitude, Long handle) {
        Objects.requireNonNull(handle);
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        if (G7.a(handle)) {
            // The provider name is empty; only latitude and longitude are filled in.
            Location location = new Location("");
            location.setLatitude(Double.parseDouble(latitude));
            location.setLongitude(Double.parseDouble(longitude));
            if (B_2.b.get()) {
                L1.m_2.i(location);
            }
        }
    }

    /**
     * Joins the simple class names of the quirks in data, in list order, for example two quirks of
     * classes A and B give "A | B"; an empty list gives an empty string.
     */
    public static String describeQuirks(MultiHandler quirks) {
        ArrayList list = new ArrayList<>();
        for (Quirk quirk : (ArrayList<Quirk>) quirks.data) {
            list.add(quirk.getClass().getSimpleName());
        }
        StringBuilder builder = new StringBuilder();
        Iterator iterator = list.iterator();
        // The separator is appended only when another name follows, so the result never ends with
        // " | ".
        if (iterator.hasNext()) {
            while (true) {
                builder.append(iterator.next());
                if (!iterator.hasNext()) {
                    break;
                }
                builder.append(" | ");
            }
        }
        return builder.toString();
    }

    /**
     * Reads a leading '1' followed by one character per x0_2 value in declaration order, each
     * mapped through e3.i_2.b, the same layout toString writes for kind 28. With three x0_2
     * values, "1abc" has length 4 > 3 and maps the three values to b('a'), b('b') and b('c');
     * extra trailing characters are ignored.
     */
    public static MultiHandler fromConsentString(String value) {
        EnumMap map = new EnumMap<>(x0_2.class);
        if (value.length() > x0_2.values().length) {
            int index = 0;
            if (value.charAt(0) == '1') {
                x0_2[] types = x0_2.values();
                int length = types.length;
                int position = 1;
                while (index < length) {
                    map.put(types[index], e3.i_2.b(value.charAt(position)));
                    index++;
                    position++;
                }
                return new MultiHandler(map);
            }
        }
        // A string that is too short or does not start with '1' yields an empty consent map rather
        // than an error.
        return new MultiHandler(28);
    }

    /**
     * Builds a t_2 from the caller's options and, only when the handle passes G7.a, B_2.b is set
     * and agent.f.s is true, stores it and pushes a new privacy state; a null handle or null
     * option field throws before any of that.
     */
    public static void applyUserPrivacyOptions(p_2 privacyOptions, Long handle) {
        Objects.requireNonNull(handle);
        Intrinsics.checkNotNullParameter(privacyOptions, "privacyOptions");
        if (G7.a(handle)) {
            s_2 optionsBuilder = new s_2(0);
            Boolean crashReportingOptIn = privacyOptions.b;
            Intrinsics.checkNotNullExpressionValue(crashReportingOptIn, "getCrashReportingOptIn(...)");
            optionsBuilder.a = crashReportingOptIn;
            EnumEntries levels = G_2.a;
            Number dataCollectionLevel = privacyOptions.a;
            Intrinsics.checkNotNullExpressionValue(dataCollectionLevel, "getDataCollectionLevel(...)");
            // The data collection level arrives as a Number used as an index into the G_2.a
            // entries; Math.toIntExact throws ArithmeticException beyond int range, and an index
            // outside the entries makes get throw.
            optionsBuilder.f((O1.e_2) levels.get(Math.toIntExact(dataCollectionLevel.longValue())));
            t_2 options = new t_2(optionsBuilder);
            if (B_2.b.get()) {
                L1.b_2 agent = L1.b_2.l;
                if (agent.f.s) {
                    boolean crashReporting = options.b;
                    if (!crashReporting) {
                        boolean crashReplay = options.c;
                        if (crashReplay) {
                            // crash replay requires crash reporting, so it is switched off here
                            s_2 correctedBuilder = new s_2();
                            // On the builder, c takes the level, a the crash flag and b the replay
                            // flag, so only replay is changed while the level and crash flag are
                            // kept.
                            correctedBuilder.c = options.a;
                            correctedBuilder.a = crashReporting;
                            correctedBuilder.b = false;
                            // The screen-record choice is copied unchanged.
                            correctedBuilder.d = options.d;
                            options = new t_2(correctedBuilder);
                            if (B_2.a) {
                                a2.a_2.n(x.a, "CrashReplayOptedIn cannot be true when CrashReportOptIn is false");
                            }
                        }
                    }
                    // Nothing is written or pushed when the new options equal the current ones, so
                    // repeating the same choice has no effect.
                    if (!options.equals(!B_2.b.get() ? O1.h.b.a : R1.a_2.a().j.a)) {
                        // Each option is stored under its own key, with the level saved by its
                        // enum name.
                        SharedPreferences.Editor editor = agent.d.a.edit().putBoolean("DTXOptInCrashes", options.b)
                                .putString("DTXDataCollectionLevel", options.a.name())
                                .putBoolean("DTXCrashReplayOptedIn", options.c);
                        Boolean screenRecord = options.d;
                        // Screen-record consent is stored in three states: -1 when it is null, 1
                        // for true and 0 for false.
                        if (screenRecord == null) {
                            editor.putInt("DTXCScreenRecordOptedIn", -1);
                        } else {
                            editor.putInt("DTXCScreenRecordOptedIn", screenRecord.booleanValue() ? 1 : 0);
                        }
                        // apply commits the edits asynchronously; the new O1.h state is then sent
                        // through L1.m_2.k with the value from H_2.c.a().
                        editor.apply();
                        O1.h privacyState = new O1.h(options);
                        L1.m_2.k(true, privacyState, H_2.c.a());
                    }
                }
            }
        }
    }

    /**
     * Acts only when the handle passes G7.a and x.a() returns true; the session comes from
     * R1.a_2.c(true) and the server id from the shared L1.b_2.l agent.
     */
    public static void endVisit(Long handle) {
        Objects.requireNonNull(handle);
        if (G7.a(handle) && x.a()) {
            R1.a_2 session = R1.a_2.c(true);
            int serverId = L1.b_2.l.c;
            if (B_2.a) {
                String message = "Ending current visit of session " + session.c;
                a2.a_2.l(L1.m_2.a, message);
            }
            // The VISIT_END event is flagged with u and updated from session.d() before being
            // sent, then the session's own privacy state j is pushed again through L1.m_2.k.
            I_2 event = new I_2("", 5, L1.A_2.VISIT_END, 0L, session, serverId, true);
            event.u = true;
            event.o(session.d());
            L1.m_2.h(event, event.p);
            L1.m_2.k(true, session.j, H_2.c.a());
        }
    }

    /**
     * Matches the exact runtime class, so a subclass of quirkClass is not returned; the first
     * match in list order wins and null means none, unlike containsQuirk which accepts subclasses.
     */
    public Quirk getQuirk(Class quirkClass) {
        for (Quirk quirk : (ArrayList<Quirk>) data) {
            if (quirk.getClass() == quirkClass) {
                return quirk;
            }
        }
        return null;
    }

    /**
     * A null code means granted and answers true; a denial is a successful false rather than an
     * error, while a pending request and every other code are reported as errors.
     */
    public void onPermissionResult(String errorCode) {
        i5.r_2 result = (i5.r_2) data;
        if (errorCode == null) {
            result.success(Boolean.TRUE);
        } else if (errorCode.equals("MOBILE_SCANNER_CAMERA_PERMISSION_DENIED")) {
            result.success(Boolean.FALSE);
        } else if (errorCode.equals("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING")) {
            result.error("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING",
                    "Another request is ongoing and multiple requests cannot be handled at once.", null);
        } else {
            result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
        }
    }

    /**
     * Removes the first weak reference that points to this exact activity; the loop breaks right
     * after the direct list removal, because advancing the iterator afterwards would throw
     * ConcurrentModificationException.
     */
    public void removeActivity(Activity activity) {
        R.m_2 aggregator = (R.m_2) data;
        ArrayList activities = (ArrayList) aggregator.c;
        Iterator iterator = activities.iterator();
        while (iterator.hasNext()) {
            Reference reference = (WeakReference) iterator.next();
            if (reference.get() == activity) {
                activities.remove(reference);
                break;
            }
        }
        // The frame-metrics listener is removed from the window even when no reference matched.
        activity.getWindow().removeOnFrameMetricsAvailableListener(aggregator.d);
    }

    /**
     * Copies the configuration into an O1.f_2 builder, checks the beacon URL and application id,
     * and passes the resulting O1.b_2, or null when either is invalid, to x.d.
     */
    public void start(q_2 configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        O1.f_2 builder = new O1.f_2(configuration.b, configuration.a);
        if (configuration.c != null) {
            builder.l = configuration.c;
        }
        if (configuration.d != null) {
            builder.e = configuration.d;
        }
        if (configuration.f != null) {
            builder.d = configuration.f;
        }
        // Only the exact string "debug" sets builder.k, which decides whether the warnings below
        // are logged.
        if ("debug".equals(configuration.e)) {
            builder.k = true;
        }
        Context context = ((f5.b_2) ((a5.i_2) data).S).a;
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        String tag = O1.f_2.v;
        String beaconUrlInput = builder.c;
        O1.b_2 config;
        // Both the beacon URL and builder.a must be non-null; otherwise the configuration is
        // discarded.
        if (beaconUrlInput != null && builder.a != null) {
            String trimmedUrl = beaconUrlInput.trim();
            // A URL that is blank after trimming counts as absent.
            if (trimmedUrl.length() <= 0) {
                trimmedUrl = null;
            }
            String beaconUrl;
            if (trimmedUrl != null) {
                // Group 1 is an optional http or https scheme, group 2 the host with optional user
                // info and port, and group 3 the path after the first slash; since matches()
                // requires the whole input to fit, any query part or inner whitespace makes the
                // URL invalid.
                Matcher matcher = Pattern.compile("^(https?://)?([^\\s/$.?#](?::?[^\\s?]*\\@)?[^\\s/:?]*(?::[\\d]+)?)(?:/|$)([^\\s?]*)")
                        .matcher(trimmedUrl);
                matcher.find();
                if (matcher.matches()) {
                    String scheme = matcher.group(1);
                    String host = matcher.group(2);
                    String path = matcher.group(3);
                    // The path must be non-empty, so a bare host with no path is rejected.
                    if (host != null && !host.isEmpty() && path != null && !path.isEmpty()) {
                        StringBuilder urlBuilder = new StringBuilder();
                        urlBuilder.append(scheme == null ? "https://" : scheme);
                        urlBuilder.append(host);
                        if (!path.isEmpty()) {
                            urlBuilder.append("/");
                            // A single trailing slash is dropped, so host/p/ and host/p produce
                            // the same URL.
                            if (path.endsWith("/")) {
                                urlBuilder.append(path, 0, path.length() - 1);
                            } else {
                                urlBuilder.append(path);
                            }
                        }
                        beaconUrl = urlBuilder.toString();
                    } else {
                        beaconUrl = null;
                    }
                } else {
                    beaconUrl = null;
                }
            } else {
                beaconUrl = null;
            }
            if (beaconUrl == null) {
                if (builder.k) {
                    a2.a_2.n(tag, "invalid value for the beacon url \"" + beaconUrlInput + "\"");
                    a2.a_2.n(tag, "discard invalid configuration");
                }
                config = null;
            } else {
                String applicationId = builder.b;
                String trimmedId;
                // A null id or one that is blank after trimming invalidates the configuration.
                if (applicationId == null || (trimmedId = applicationId.trim()).length() <= 0) {
                    trimmedId = null;
                }
                if (trimmedId != null) {
                    // The trimmed id goes through a2.a_2.j with 250 and then a2.a_2.k, after which
                    // every underscore in the encoded form is replaced by %5F.
                    String truncatedId = a2.a_2.j(250, trimmedId);
                    String encodedId = a2.a_2.k(truncatedId).replaceAll("_", "%5F");
                    // The PLAIN flavor becomes JETPACK_COMPOSE when c2.a_2.a() returns true; any
                    // other flavor is passed on unchanged.
                    e1.a_2 flavor = builder.s == e1.a_2.PLAIN && c2.a_2.a() ? e1.a_2.JETPACK_COMPOSE : builder.s;
                    config = new O1.b_2(truncatedId, encodedId, beaconUrl, builder.a, builder.d, builder.n, builder.o,
                            builder.p, builder.q, builder.m, builder.e, builder.f, builder.g, builder.r, builder.h,
                            builder.i, builder.j, builder.k, builder.l, flavor, builder.t, builder.u);
                } else {
                    if (builder.k) {
                        a2.a_2.n(tag, "invalid value for application id \"" + applicationId + "\"");
                        a2.a_2.n(tag, "discard invalid configuration");
                    }
                    config = null;
                }
            }
        } else {
            if (builder.k) {
                a2.a_2.n(tag, "discard invalid configuration");
            }
            config = null;
        }
        // x.d receives an Application in every branch: an Application context is passed directly,
        // an Activity contributes its application context and itself, and any other context is
        // replaced by its application context.
        if (context instanceof Application) {
            x.d((Application) context, null, config);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            x.d((Application) activity.getApplicationContext(), activity, config);
        } else {
            x.d((Application) context.getApplicationContext(), null, config);
        }
    }

    public void writeByteString(r6.h value) {
        Intrinsics.checkNotNullParameter(value, "value");
        ((r6.f_2) data).f(value);
    }

    /**
     * The field number fills the upper bits and fieldEncoding.a() the low three, for example field
     * 2 with value 2 gives (2 << 3) | 2 = 18, written as a single varint byte.
     */
    public void writeTag(int fieldNumber, M4.f_2 fieldEncoding) {
        Intrinsics.checkNotNullParameter(fieldEncoding, "fieldEncoding");
        writeVarint32(fieldNumber << 3 | fieldEncoding.a());
    }

    /**
     * Emits seven bits at a time, lowest first, setting 0x80 on every byte but the last; 300
     * becomes 0xAC then 0x02. The unsigned shift makes a negative int finish after five bytes
     * instead of looping forever.
     */
    public void writeVarint32(int value) {
        r6.f_2 sink;
        while (true) {
            sink = (r6.f_2) data;
            if ((value & ~0x7f) == 0) {
                break;
            }
            sink.w(value & 0x7f | 0x80);
            value >>>= 7;
        }
        sink.w(value);
    }

    /**
     * Uses the same scheme on a long; a negative value takes ten bytes, because >>> shifts in
     * zeros until the value fits in seven bits.
     */
    public void writeVarint64(long value) {
        r6.f_2 sink;
        while (true) {
            sink = (r6.f_2) data;
            if ((~0x7fL & value) == 0L) {
                break;
            }
            // The cast to int keeps the low 32 bits, which still contain the seven bits being
            // written.
            sink.w((int) value & 0x7f | 0x80);
            value >>>= 7;
        }
        sink.w((int) value);
    }

    /**
     * Maps numeric codes to sources: -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to
     * INITIALIZATION, and any other number to UNSET. Any earlier entry for the same type is
     * replaced.
     */
    public void setConsentSource(x0_2 type, int source) {
        e3.i_2 consentSource = e3.i_2.UNSET;
        if (source != -30) {
            if (source != -20) {
                if (source == -10) {
                    consentSource = e3.i_2.MANIFEST;
                } else if (source != 0) {
                    if (source == 30) {
                        consentSource = e3.i_2.INITIALIZATION;
                    }
                } else {
                    consentSource = e3.i_2.API;
                }
            } else {
                consentSource = e3.i_2.API;
            }
        } else {
            consentSource = e3.i_2.TCF;
        }
        ((EnumMap) data).put(type, consentSource);
    }

    public void putConsentSource(x0_2 type, e3.i_2 consentSource) {
        ((EnumMap) data).put(type, consentSource);
    }

    /**
     * Applies the wrapped function to the input and passes its result to D.h.c.
     */
    @Override
    public o3.b_2 apply(Object o) {
        return D.h.c(((Function) data).apply(o));
    }

    /**
     * Reads the clip of the wrapped ContentInfo; f, l and o below read its flags, the object
     * itself and its source from the same kind-25 data.
     */
    @Override
    public ClipData b() {
        return ((ContentInfo) data).getClip();
    }

    /**
     * Logs a profile-install result by name. Codes 6, 7 and 8 are logged as errors with extra cast
     * to Throwable, so for them extra must be a Throwable or null; code 9 and any unknown code log
     * an empty message. The code is then set as the receiver's result.
     */
    @Override
    public void c(int code, Serializable extra) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) extra);
        }
        ((ProfileInstallReceiver) data).setResultCode(code);
    }

    /**
     * Forwards the call unchanged to the b5.i_2 in data; h, i, p and v below forward the same way,
     * and p and i pass a null queue or callback.
     */
    @Override
    public C4.a_2 d(j_2 options) {
        return ((b5.i_2) data).d(options);
    }

    /**
     * An exception is first wrapped by P7.a and passed to i; otherwise a task whose d flag is set
     * completes with p(null), and any other task passes its value to i.
     */
    @Override
    public void e(h3.h task) {
        Exception exception = task.f();
        if (exception == null) {
            if (((h3.p_2) task).d) {
                ((U5.h) data).p(null);
            } else {
                ((U5.h) data).i(task.g());
            }
        } else {
            ((U5.h) data).i(P7.a(exception));
        }
    }

    @Override
    public int f() {
        return ((ContentInfo) data).getFlags();
    }

    /**
     * Collection is handed to E_2.j with the wrapped E_2 as the source.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return E_2.j((E_2) data, collector, continuation);
    }

    @Override
    public void h(String channel, j5.d_2 handler, C4.a_2 queue) {
        ((b5.i_2) data).h(channel, handler, queue);
    }

    @Override
    public void i(String channel, ByteBuffer message) {
        ((b5.i_2) data).v(channel, message, null);
    }

    @Override
    public void j() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void k(G0.b_2 value) {}

    @Override
    public ContentInfo l() {
        return (ContentInfo) data;
    }

    /**
     * Takes the oldest pending launch entry from E through pollFirst; a missing entry or an
     * unknown fragment id only logs a warning and drops the result.
     */
    @Override
    public void m(Object o) {
        d.a_2 result = (d.a_2) o;
        FragmentManager fragmentManager = (FragmentManagerImpl) data;
        N_2 launchedInfo = fragmentManager.E.pollFirst();
        if (launchedInfo == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
        } else {
            String who = launchedInfo.R;
            Fragment fragment = fragmentManager.c.t(who);
            if (fragment == null) {
                Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
            } else {
                int resultCode = result.R;
                // The fragment's l receives the launch entry's S together with the result code and
                // result.S.
                fragment.l(launchedInfo.S, resultCode, result.S);
            }
        }
    }

    @Override
    public int o() {
        return ((ContentInfo) data).getSource();
    }

    /**
     * Only the method name "check" is handled: it reads the capabilities of the active network and
     * returns the list that a5.i_2.I builds, while every other name answers notImplemented.
     */
    @Override
    public void onMethodCall(j5.l_2 call, n_2 result) {
        if ("check".equals(call.a)) {
            ConnectivityManager manager = (ConnectivityManager) ((a5.i_2) data).S;
            ArrayList list = a5.i_2.I(manager.getNetworkCapabilities(manager.getActiveNetwork()));
            ((i5.r_2) result).success(list);
        } else {
            ((i5.r_2) result).notImplemented();
        }
    }

    @Override
    public void p(String channel, j5.d_2 handler) {
        ((b5.i_2) data).h(channel, handler, null);
    }

    /**
     * Passes the bundle to t3.d_2.a along with the strings "clx" and "_ae".
     */
    @Override
    public void q(Bundle bundle) {
        ((t3.d_2) data).a("clx", "_ae", bundle);
    }

    /**
     * Holds the query string stored by the kind-5 constructor.
     */
    @Override
    public String r() {
        return (String) data;
    }

    /**
     * Requests settings over HTTP, caches the JSON to a file, stores the instance id in shared
     * preferences and publishes the parsed settings. It returns D6.e(null) whether or not the
     * request worked, and a failed request only logs and leaves the stored settings unchanged.
     */
    @Override
    public h3.p_2 s(Object o) throws JSONException {
        try {
            C_2 controller = (C_2) data;
            J3.f_2 request = controller.c;
            F4.b_2 settingsCall = controller.d;
            String url = settingsCall.b;
            FileWriter writer = null;
            JSONObject settingsJson;
            try {
                HashMap queryParams = F4.b_2.c(request);
                C.e_2 httpRequest = new C.e_2(url, queryParams);
                HashMap headers = (HashMap) httpRequest.U_3;
                headers.put("User-Agent", "Crashlytics Android SDK/18.6.3");
                headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN");
                F4.b_2.a(httpRequest, request);
                String requestMessage = "Requesting settings from " + url;
                // The message strings are built even when logging is off; isLoggable only decides
                // whether they are printed.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", requestMessage, null);
                }
                String paramsMessage = "Settings query params were: " + queryParams;
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", paramsMessage, null);
                }
                settingsJson = settingsCall.d(httpRequest.q());
            } catch (IOException e) {
                Log.e("FirebaseCrashlytics", "Settings request failed.", e);
                settingsJson = null;
            }
            if (settingsJson != null) {
                // Settings are parsed before expires_at is added, and the expiry written to the
                // cache comes from the parsed value c.
                J3.c_2 settings = controller.f.I(settingsJson);
                long expiresAt = settings.c;
                A4.c_2 cacheStore = controller.g;
                Objects.requireNonNull(cacheStore);
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
                }
                try {
                    settingsJson.put("expires_at", expiresAt);
                    File file = cacheStore.S;
                    writer = new FileWriter(file);
                    writer.write(settingsJson.toString());
                    writer.flush();
                } catch (Exception e) {
                    Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
                } finally {
                    // The writer is handed to C3.h.c in finally, even when it is still null
                    // because the FileWriter could not be opened.
                    C3.h.c(writer, "Failed to close settings writer.");
                }
                C_2.f(settingsJson, "Loaded settings: ");
                String instanceId = request.f;
                SharedPreferences.Editor editor = controller.a
                        .getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE).edit();
                editor.putString("existing_instance_identifier", instanceId);
                editor.apply();
                ((AtomicReference) controller.h_2).set(settings);
                ((h3.i_2) ((AtomicReference) controller.i).get()).d(settings);
            }
            return D6.e(null);
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions from the body leave the method without being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Fusing is handed to F_2.h with this flow and the requested context, capacity and
        // overflow policy.
        return F_2.h(this, context, capacity, onBufferOverflow);
    }

    @Override
    public String toString() {
        // Kind 21 wraps the value in a Result label, 25 wraps the ContentInfo, and 28 writes a '1'
        // followed by one code per x0_2 value from e3.i_2.a; a missing entry counts as UNSET, so
        // the output always has one character for each type.
        switch (kind) {
            case 21:
                {
                    String value = "Value: " + (y_2) data;
                    return "[Result: <" + value + ">]";
                }
            case 25:
                return "ContentInfoCompat{" + (ContentInfo) data + "}";
            case 28:
                {
                    StringBuilder builder = new StringBuilder("1");
                    for (x0_2 type : x0_2.values()) {
                        e3.i_2 consentSource = (e3.i_2) ((EnumMap) data).get(type);
                        if (consentSource == null) {
                            consentSource = e3.i_2.UNSET;
                        }
                        builder.append(e3.i_2.a(consentSource));
                    }
                    return builder.toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Builds a Java crash record: the class name goes through a2.a_2.j with 250, the message with
     * 1000, and the stack text chains the throwable and its causes, each followed by its frames.
     */
    @Override
    public Q1.f_2 u() {
        Throwable throwable = (Throwable) data;
        String className = a2.a_2.j(250, throwable.getClass().getName());
        String message = a2.a_2.j(1000, throwable.toString());
        StringBuilder builder = new StringBuilder();
        int lineCount = 0;
        int length = 0;
        int safeLength = 0;
        // the text is capped at 128000 characters; safeLength marks the last cut point inside that limit
        while (throwable != null && lineCount < Integer.MAX_VALUE && length <= 128000) {
            if (lineCount > 0) {
                builder.append("\nCaused by: ");
                // Twelve is the length of "\nCaused by: ", counted so the cap check sees the
                // separator.
                length += 12;
            }
            String text = throwable.toString();
            boolean isCause = lineCount > 0;
            if (text == null) {
                text = "";
            } else {
                // Each throwable's own text is limited to 1000 characters and to what remains
                // under the cap; for a cause with safeLength 127500, the limit is min(128000 -
                // 127500 - 12, 1000) = 488.
                int maxLength = Math.min(Math.max(0, 128000 - safeLength - (isCause ? 12 : 0)), 1000);
                if (text.length() > maxLength) {
                    text = text.substring(0, maxLength);
                }
            }
            String[] lines = text.split("\n");
            if (lines.length <= Integer.MAX_VALUE - lineCount) {
                builder.append(text);
                // Once the text is appended, safeLength moves to the end of it, the latest point
                // where the output can be cut.
                safeLength = builder.length();
                lineCount += lines.length;
                length = builder.length();
                StackTraceElement[] stackTrace = throwable.getStackTrace();
                if (stackTrace != null) {
                    int count = Math.min(stackTrace.length, Integer.MAX_VALUE - lineCount);
                    // Frames stop once length reaches 128000; safeLength keeps the length before
                    // the last frame, so that frame can be dropped if it went past the cap.
                    for (int index = 0; index < count && length < 128000; index++) {
                        builder.append("\n");
                        builder.append("\tat ");
                        builder.append(stackTrace[index]);
                        safeLength = length;
                        length = builder.length();
                        lineCount++;
                    }
                }
                // Continues with the cause; the loop ends when there is none or the length passes
                // 128000.
                throwable = throwable.getCause();
                continue;
            }
            int index = 0;
            while (lineCount < Integer.MAX_VALUE) {
                if (index > 0) {
                    builder.append("\n");
                }
                builder.append(lines[index]);
                length = builder.length();
                lineCount++;
                index++;
            }
            break;
        }
        // If the cap was passed, the text is cut at safeLength: after frames totalling 127990
        // characters, a 50-character frame raises length to 128040, so the output is cut back to
        // 127990. Both results are trimmed.
        String stackTraceText = length > 128000 ? builder.substring(0, safeLength).trim() : builder.toString().trim();
        return new Q1.f_2(Q1.d_2.JAVA, className, message, stackTraceText);
    }

    @Override
    public void v(String channel, ByteBuffer message, j5.e_2 callback) {
        ((b5.i_2) data).v(channel, message, callback);
    }

    /**
     * Writes the interface token, a P2.f_2 callback wrapping the completion, and the P2.a_2
     * request from data into a new Parcel, then passes it to service.g with code 1.
     */
    @Override
    public void w(Object o, Object o1) {
        L2.e_2 client = (P2.h) o;
        h3.i_2 completion = (h3.i_2) o1;
        P2.f_2 callback = new P2.f_2(completion, 0);
        W2.a_2 service = (P2.e_2) client.t();
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(service.h);
        W2.c_2.d(parcel, callback);
        W2.c_2.c(parcel, (P2.a_2) data);
        service.g(parcel, 1);
    }

    /**
     * Uses isAssignableFrom, so a quirk whose class extends or implements quirkClass also counts.
     */
    public boolean containsQuirk(Class quirkClass) {
        for (Quirk quirk : (ArrayList<Quirk>) data) {
            if (quirkClass.isAssignableFrom(quirk.getClass())) {
                return true;
            }
        }
        return false;
    }

    public MultiHandler(P2.g_2 owner, P2.a_2 request) {
        kind = 11;
        data = request;
    }

    /**
     * Copies the entries into a new EnumMap, so later changes to the argument map do not reach
     * this instance.
     */
    public MultiHandler(EnumMap map) {
        kind = 28;
        EnumMap copy = new EnumMap<>(x0_2.class);
        data = copy;
        copy.putAll(map);
    }

    public MultiHandler(z4.a_2 owner, A.i_2 value, c1.e_2 options) {
        kind = 26;
        data = value;
    }

    public MultiHandler(String query) {
        kind = 5;
        Intrinsics.checkNotNullParameter(query, "query");
        data = query;
    }

    /**
     * Chooses the starting data by kind: 13 gets an R.m_2, 20 a HashMap, 28 an empty EnumMap keyed
     * by x0_2, 15 leaves data null, and any other kind gets an empty HashSet.
     */
    public MultiHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                data = new R.m_2();
                return;
            case 15:
                return;
            case 20:
                data = new HashMap<>();
                return;
            case 28:
                data = new EnumMap<>(x0_2.class);
                return;
            default:
                data = new HashSet<>();
                return;
        }
    }

    /**
     * Copies the list so later changes by the caller do not affect it; describeQuirks, getQuirk
     * and containsQuirk read data as this list.
     */
    public MultiHandler(List list) {
        kind = 22;
        data = new ArrayList<>(list);
    }

    /**
     * The sink is what writeByteString, writeVarint32 and writeVarint64 write to.
     */
    public MultiHandler(r6.f_2 sink) {
        kind = 10;
        Intrinsics.checkNotNullParameter(sink, "sink");
        data = sink;
    }

    public MultiHandler(ContentInfo info) {
        kind = 25;
        Objects.requireNonNull(info);
        data = info;
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown from a method that
     * does not declare it; the RuntimeException return type lets callers write throw rethrow(...)
     * so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
