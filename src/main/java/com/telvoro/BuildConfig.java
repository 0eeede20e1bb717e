package com.telvoro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
