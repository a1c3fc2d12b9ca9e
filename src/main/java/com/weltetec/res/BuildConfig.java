package com.weltetec.res;

public final class BuildConfig {
  /**
   * Whether the app is built in debug mode
   */  
  public static final boolean DEBUG = true;
}
