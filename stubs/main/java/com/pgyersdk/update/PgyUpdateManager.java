// Stand-in for com.pgyersdk.update.PgyUpdateManager: the update check; there is no distribution service, so it finds no update.
package com.pgyersdk.update;

public class PgyUpdateManager {

    /** The options only shape the prompt and download of an update, which never comes. */
    public static class Builder {
        public Builder setForced(boolean forced) {
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean delete) {
            return this;
        }

        /** Checks for a newer version: none is ever found, so nothing is shown or downloaded. */
        public void register() {
        }
    }
}
