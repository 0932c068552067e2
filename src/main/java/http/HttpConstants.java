/*
 * Holds one shared TimeZone constant for GMT.
 */
package http;

import java.util.TimeZone;

public final class HttpConstants {
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");
}
