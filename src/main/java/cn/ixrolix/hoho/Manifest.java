package cn.ixrolix.hoho;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Generated from the permission declared in AndroidManifest.xml, so change it there rather than
   * here.
   */
  public static final class permission {
    public static final String RECEIVE_MSG="cn.ixrolix.hoho.permission.RECEIVE_MSG";
  }
}
