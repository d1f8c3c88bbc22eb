package com.alnebex.newyear;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
