package com.ixrofen.nails;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
