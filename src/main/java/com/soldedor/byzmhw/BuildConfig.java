package com.soldedor.byzmhw;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
