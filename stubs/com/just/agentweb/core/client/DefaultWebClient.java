// Stand-in for AgentWeb's DefaultWebClient: only the ways of opening other apps' pages.
package com.just.agentweb.core.client;

public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
