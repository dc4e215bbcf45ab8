// Stand-in for the MVPArms framework (me.jessyan:arms, not served): argument checks.
package com.jess.arms.utils;

import androidx.annotation.Nullable;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static void checkState(boolean expression, @Nullable String template, @Nullable Object... args) {
        if (!expression) throw new IllegalStateException(String.format(String.valueOf(template), args));
    }
}
