// Stand-in for the Facebook SDK's CallbackManager: the share stand-in reports no result, so it
// holds nothing.
package com.facebook;

public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
