package com.galrenor.emuparadiseunofficial;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
