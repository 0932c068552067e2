// Stands in for the engine's method-call handler.
package j5;

public interface m_2 {
    void onMethodCall(l_2 call, n_2 result);
}
