/*
 * Reads the processor count once, when the class initializes, and hands back that stored value.
 */
package com.sylavia.android.photo;

public final class CpuUtils {
  static int cpuCount = Runtime.getRuntime().availableProcessors();
  
  public static int getCpuCount() {
    return cpuCount;
  }
}
