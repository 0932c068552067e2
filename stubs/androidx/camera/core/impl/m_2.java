// Stands in for a camera library config that SdkAdapter's constructor takes and never reads.
package androidx.camera.core.impl;

public class m_2 {
}
