// Stands in for the analytics connector interface.
package t3;

public interface b_2 {
}
