package session;

/** Manages the agent's sessions (session.Session). */
public class SessionManager {
}
