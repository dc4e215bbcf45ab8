// Stand-in for AgentWeb 4.0.x (com.just.agentweb:agentweb, not served): adds Java objects that the page's JavaScript
// can call.
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
