package com.ctc.media.domain;

/** The build's constants that the domain layer reads, as the data layer's BuildConfig gives them. */
public final class BuildConfig {
    public static final Integer VERSION_CODE = 1156;
    public static final String VERSION_NAME = "2.19.0";
}
