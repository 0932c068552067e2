// Stand-in for the obfuscated shared-statement holder: a = acquire, n = release (persistence.SharedStatement).
package B4;

public interface f_2 {
    H0.l_2 a();

    void n(H0.l_2 statement);
}
