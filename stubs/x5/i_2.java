// Stand-in for the outside unit value; holds common.Done.INSTANCE.
package x5;

public class i_2 {
    public static final Object a = common.Done.INSTANCE;
}
