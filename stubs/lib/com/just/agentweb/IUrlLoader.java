// Stand-in for AgentWeb 4.0.x (com.just.agentweb:agentweb, not served): loads pages into the WebView.
package com.just.agentweb;

public interface IUrlLoader {
    void loadUrl(String url);

    void reload();
}
