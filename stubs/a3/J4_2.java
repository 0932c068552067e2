// Stands in for the vision library's default trace section.
package a3;

public class J4_2 {
    public static final K4_2 X = new K4_2("detectorTask");
}
