package com.selsanix.medicine_user;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
	public final static boolean DEBUG = /* CONFIG_DEBUG */true;
}
