// Stand-in for React Native's ViewManager (the host program): only named by ReactPackage; no library here has one.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
