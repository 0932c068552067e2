package configstore;

import remoteconfig.ServerConfiguration;

/** Holds the latest server configuration; never null. */
public class ConfigurationHolder {
    public volatile ServerConfiguration current = new ServerConfiguration();
}
