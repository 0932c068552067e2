// Stands in for the camera library's device-quirk marker.
package androidx.camera.core.impl;

public interface Quirk {
}
