// Stands in for the crash library's crash kinds.
package Q1;

public enum d_2 {
    JAVA
}
