package agent;

import android.content.Context;

import appinfo.AppVersion;

import device.DeviceInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/** The agent's started flag and its start. */
public final class AgentState {
    public static final AtomicBoolean started = new AtomicBoolean();

    public static boolean isActive() {
        return started.get();
    }

    /** Starts the agent in env for the app; the caller sets Session.current first. */
    public static void start(Context app, AgentEnv env) {
        AgentEnv.packageName = app.getPackageName();
        DeviceInfo.getInstance().appVersion = AppVersion.of(app);
        AgentEnv.current = env;
        started.set(true);
    }
}
