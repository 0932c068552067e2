// Stands in for the engine's binary reply (a marker here).
package j5;

public interface e_2 {
}
