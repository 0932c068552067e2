// Stands in for the crash reporter's filter of cached report files.
package C3;

import java.io.File;
import java.io.FilenameFilter;

public class i_2 implements FilenameFilter {
    static final String SUFFIX = ".report";

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(SUFFIX);
    }
}
