/*
 * Hands package tests the Robolectric application of the running test through one static call.
 */
package com.alvolio.music.modules.pk;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

final class RuntimeEnvironmentHolder {
    private RuntimeEnvironmentHolder() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
