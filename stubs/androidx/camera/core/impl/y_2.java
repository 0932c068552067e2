// Stands in for a camera library value that is only printed.
package androidx.camera.core.impl;

public class y_2 {
}
