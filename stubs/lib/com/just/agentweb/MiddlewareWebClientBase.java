// Stand-in for AgentWeb 4.0.x (com.just.agentweb:agentweb, not served): the base of a WebViewClient that AgentWeb
// would set in front of the caller's. The app builds one but never hands it to AgentWeb, so here it is a plain
// WebViewClient.
package com.just.agentweb;

import android.webkit.WebViewClient;

public class MiddlewareWebClientBase extends WebViewClient {
}
