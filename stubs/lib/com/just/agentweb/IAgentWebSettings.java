// Stand-in for AgentWeb 4.0.x (com.just.agentweb:agentweb, not served): gives the WebView's settings.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {
    WebSettings getWebSettings();
}
