// Stand-in for the agent's event kinds.
package L1;

public enum A_2 { VISIT_END }
