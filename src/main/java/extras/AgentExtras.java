package extras;

/** Optional extras handed to the event dispatcher. */
public class AgentExtras {
}
