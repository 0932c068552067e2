// Stands in for the engine's binary message handler (a marker here).
package j5;

public interface d_2 {
}
