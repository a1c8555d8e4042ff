/*
 * Declares two permission name strings as public constants inside a nested holder class, and
 * nothing else.
 */
package com.LansaNix.zhoa;

public final class Manifest {
  public static final class permission {
    public static final String zhoa=
      "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.HuiY.zhoa";
    public static final String JPUSH_MESSAGE="com.LansaNix.zhoa.permission.JPUSH_MESSAGE";
  }
}
