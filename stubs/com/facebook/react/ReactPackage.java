/*
 * Stand-in for React Native's ReactPackage, the native modules and views that a page may add.
 * Only the type is used here.
 */
package com.facebook.react;

public interface ReactPackage {
}
