// Stand-in for AgentWeb 4.0.x (com.just.agentweb:agentweb, not served): gives the WebView.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
