/*
 * Exposes one permission-name string constant, MIPUSH_RECEIVE, for use elsewhere in the app.
 */
package cn.rongcloud.im;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.welnoren.social.permission.MIPUSH_RECEIVE";
  }
}
