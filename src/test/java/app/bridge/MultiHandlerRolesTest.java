package app.bridge;

import static org.junit.Assert.*;

import androidx.camera.core.impl.Quirk;
import coroutine.context.Continuation;
import coroutine.context.CoroutineContext;
import e3.i_2;
import e3.x0_2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import org.junit.Test;
import util.ResultChecks;

/** MultiHandler roles that need no Android host. */
public class MultiHandlerRolesTest {
    static class Flash implements Quirk {}

    static class Torch extends Flash {}

    @Test
    public void quirksAreDescribedAndFound() {
        Torch torch = new Torch();
        assertEquals("Flash | Torch", MultiHandler.describeQuirks(new MultiHandler(Arrays.asList(new Flash(), torch))));
        assertEquals("", MultiHandler.describeQuirks(new MultiHandler(Collections.emptyList())));
        MultiHandler onlyTorch = new MultiHandler(List.of(torch));
        assertSame(torch, onlyTorch.getQuirk(Torch.class));
        assertNull(onlyTorch.getQuirk(Flash.class));
        assertTrue(onlyTorch.containsQuirk(Flash.class));
    }

    @Test
    public void consentSourcesMapCodesAndPrint() {
        MultiHandler consent = new MultiHandler(28);
        int[] codes = {-30, -20, 0, -10, 30, 7};
        i_2[] expected = {i_2.TCF, i_2.API, i_2.API, i_2.MANIFEST, i_2.INITIALIZATION, i_2.UNSET};
        for (int i = 0; i < codes.length; i++) {
            consent.setConsentSource(x0_2.ANALYTICS_STORAGE, codes[i]);
            assertEquals(expected[i], ((EnumMap) consent.data).get(x0_2.ANALYTICS_STORAGE));
        }
        consent.setConsentSource(x0_2.ANALYTICS_STORAGE, -10);
        assertEquals("1" + i_2.a(i_2.UNSET) + i_2.a(i_2.MANIFEST), consent.toString());
    }

    @Test
    public void consentRoundTripsEveryCode() {
        for (i_2 source : i_2.values()) {
            MultiHandler consent = new MultiHandler(28);
            consent.putConsentSource(x0_2.AD_STORAGE, source);
            consent.putConsentSource(x0_2.ANALYTICS_STORAGE, i_2.values()[(source.ordinal() + 1) % i_2.values().length]);
            assertEquals(consent.data, MultiHandler.fromConsentString(consent.toString()).data);
        }
    }

    @Test
    public void shortOrUnmarkedConsentGivesEmptyMap() {
        String exactLength = "1" + "0".repeat(x0_2.values().length - 1);
        for (String bad : new String[] {"", "1", exactLength, "0" + "0".repeat(x0_2.values().length)}) {
            assertTrue(bad, ((EnumMap) MultiHandler.fromConsentString(bad).data).isEmpty());
        }
    }

    @Test
    public void permissionResultBranches() {
        String[] codes = {null, "MOBILE_SCANNER_CAMERA_PERMISSION_DENIED", "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING", "other"};
        String[] status = {"success", "success", "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING", "MOBILE_SCANNER_GENERIC_ERROR"};
        Object[] values = {Boolean.TRUE, Boolean.FALSE, null, null};
        for (int i = 0; i < codes.length; i++) {
            i5.r_2 reply = new i5.r_2();
            new MultiHandler(0, reply).onPermissionResult(codes[i]);
            assertEquals(status[i], reply.status);
            assertEquals(values[i], reply.value);
        }
    }

    private static byte[] written(java.util.function.Consumer<MultiHandler> write) {
        r6.f_2 sink = new r6.f_2();
        write.accept(new MultiHandler(sink));
        return sink.toByteArray();
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    @Test
    public void wireWriterWritesTagVarintAndBytes() {
        byte[] out = written(w -> {
            w.writeTag(1, M4.f_2.LENGTH_DELIMITED);
            w.writeVarint32(300);
            w.writeByteString(new r6.h(bytes(7, 8)));
            w.writeVarint64(-1L);
        });
        assertArrayEquals(bytes(0x0A, 0xAC, 0x02, 7, 8, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01), out);
    }

    @Test
    public void varintEdgeValues() {
        assertArrayEquals(bytes(0), written(w -> w.writeVarint32(0)));
        assertArrayEquals(bytes(0x7F), written(w -> w.writeVarint32(127)));
        assertArrayEquals(bytes(0x80, 0x01), written(w -> w.writeVarint32(128)));
        assertArrayEquals(bytes(0xFF, 0xFF, 0xFF, 0xFF, 0x0F), written(w -> w.writeVarint32(-1)));
        assertArrayEquals(bytes(0x80, 0x80, 0x80, 0x80, 0x08), written(w -> w.writeVarint32(Integer.MIN_VALUE)));
        assertArrayEquals(bytes(0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x7F), written(w -> w.writeVarint64(Long.MAX_VALUE)));
    }

    static class Recorder implements Continuation {
        final List<Object> got = new ArrayList<>();

        @Override
        public CoroutineContext getContext() {
            return null;
        }

        @Override
        public void resumeWith(Object result) {
            got.add(result);
        }
    }

    private static Throwable failureOf(Object result) {
        try {
            ResultChecks.checkResult(result);
        } catch (Throwable t) {
            return t;
        }
        return null;
    }

    @Test
    public void finishedTaskResumesTarget() {
        Recorder target = new Recorder();
        MultiHandler resume = new MultiHandler(0, new U5.h(target));
        resume.e(Z2.D6.e("done"));
        IOException boom = new IOException("boom");
        resume.e(Z2.D6.e(null).l(Runnable::run, r -> { throw boom; }));
        h3.i_2 canceled = new h3.i_2();
        canceled.d = true;
        canceled.d(null);
        resume.e(canceled);
        assertEquals("done", target.got.get(0));
        assertSame(boom, failureOf(target.got.get(1)));
        assertTrue(failureOf(target.got.get(2)) instanceof CancellationException);
    }

    @Test
    public void crashTextKeepsNamesMessageAndCauses() {
        Exception crash = new IllegalStateException("outer", new IOException("inner"));
        Q1.f_2 record = new MultiHandler(0, crash).u();
        assertEquals(Q1.d_2.JAVA, record.a);
        assertEquals("java.lang.IllegalStateException", record.b);
        assertEquals("java.lang.IllegalStateException: outer", record.c);
        assertTrue(record.d.startsWith("java.lang.IllegalStateException: outer\n\tat "));
        assertTrue(record.d.contains("\nCaused by: java.io.IOException: inner\n\tat "));
    }

    @Test
    public void crashTextIsCutAtTheCaps() {
        Exception crash = new RuntimeException("m".repeat(5000));
        StackTraceElement[] frames = new StackTraceElement[20000];
        Arrays.fill(frames, new StackTraceElement("a.B", "run", "B.java", 1));
        crash.setStackTrace(frames);
        Q1.f_2 record = new MultiHandler(0, crash).u();
        assertEquals(1000, record.c.length());
        assertTrue(record.d.length() <= 128000 && record.d.length() > 127000);
        assertTrue(record.d.startsWith("java.lang.RuntimeException: mmm") && record.d.endsWith("\tat a.B.run(B.java:1)"));
    }
}
