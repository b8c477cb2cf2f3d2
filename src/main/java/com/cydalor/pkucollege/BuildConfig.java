package com.cydalor.pkucollege;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
