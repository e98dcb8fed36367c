// Stand-in for React Native's JavaScriptModule (the host program): marks an interface that JS implements.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
