// Stands in for the engine's method result; the same as channel.CallResult.
package j5;

public interface n_2 extends channel.CallResult {
}
