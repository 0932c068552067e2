// Stand-in for the running agent: agent.AgentEnv plus its server id, preferences and configuration.
package L1;

import android.content.Context;
import android.content.SharedPreferences;

public class b_2 extends agent.AgentEnv {
    public static volatile b_2 l;
    public final int c = agent.Core.serverConfig.serverId;
    public final Prefs d = new Prefs();
    public final O1.b_2 f;

    public b_2(Context context, O1.b_2 config) {
        super(config);
        f = config;
        d.a = context.getSharedPreferences("agent", Context.MODE_PRIVATE);
    }

    public static class Prefs {
        public SharedPreferences a;
    }
}
