package measurement;

/** A measurement request; the client-side task does not keep it. */
public class RequestInfo {
}
