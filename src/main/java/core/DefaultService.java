package core;

/** The plain component; mode 0 is the default. */
public class DefaultService {
    public final int mode;

    public DefaultService(int mode) {
        this.mode = mode;
    }
}
