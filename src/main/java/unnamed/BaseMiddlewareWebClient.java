package unnamed;

import com.just.agentweb.MiddlewareWebClientBase;

/**
 * The app's base for AgentWeb middleware web clients; calls not overridden go on down the chain.
 */
public class BaseMiddlewareWebClient extends MiddlewareWebClientBase {
}
