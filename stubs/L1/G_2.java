// Stand-in for the data-collection levels in the order of their numbers.
package L1;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public class G_2 {
    public static final EnumEntries<O1.e_2> a = EnumEntriesKt.enumEntries(O1.e_2.values());
}
