// Stands in for the engine's task-queue options (never read).
package j5;

public class j_2 {
}
