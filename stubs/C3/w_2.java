// Stands in for the crash reporter's data-collection gate: h finishes when sending is allowed.
package C3;

public class w_2 {
    public final h3.i_2 h = new h3.i_2();
}
