// Stands in for the vision library's detector input.
package I4;

public class a_2 {
}
