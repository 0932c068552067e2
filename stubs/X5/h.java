// Stands in for the flow library's collector: a(value, continuation) takes each emitted value.
package X5;

public interface h {
    Object a(Object value, B5.d_2 continuation);
}
