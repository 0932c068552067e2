// Stand-in for okhttp3's public suffix database: only the rule-bytes field SdkAdapter reads.
package okhttp3.internal.publicsuffix;

public final class PublicSuffixDatabase {
    public static final byte[] e = {'*', '\n'};
}
