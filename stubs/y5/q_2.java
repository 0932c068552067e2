// Stand-in for the list type a repository frame keeps across a suspension.
package y5;

import java.util.ArrayList;

public class q_2 extends ArrayList {
}
