package remoteconfig;

/** Server-provided settings that gate and limit event dispatch. */
public class ServerConfiguration {
    public boolean captureEnabled = true;
    public int maxEventSizeKb = 64;
    public int serverId = 1;

    @Override
    public String toString() {
        return "ServerConfiguration(captureEnabled=" + captureEnabled + ", maxEventSizeKb=" + maxEventSizeKb + ", serverId=" + serverId + ")";
    }
}
