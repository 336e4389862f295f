/*
 * Stand-in for React Native's Arguments, the factory of event payloads.
 */
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableMap();
    }
}
