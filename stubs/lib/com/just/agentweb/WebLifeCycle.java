// Stand-in for AgentWeb 4.0.x (com.just.agentweb:agentweb, not served): passes the host's lifecycle on to the WebView.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
