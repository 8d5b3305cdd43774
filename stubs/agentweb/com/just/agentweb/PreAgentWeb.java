package com.just.agentweb;

/**
 * Stand-in for AgentWeb's PreAgentWeb: the built AgentWeb before its first page; go(url) loads it.
 */
public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        return agentWeb.go(url);
    }
}
