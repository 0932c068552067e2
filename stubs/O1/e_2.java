// Stand-in for the data-collection levels; the ordinal is the level number.
package O1;

public enum e_2 { OFF, PERFORMANCE, USER_BEHAVIOR }
