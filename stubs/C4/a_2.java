// Stands in for the engine's task-queue handle.
package C4;

public class a_2 {
}
