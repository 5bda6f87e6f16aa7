package com.example.imac.sporttv;

/**
 * Exposes one permission name string as a constant inside a nested class.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.app.sporttvlive.permission.C2D_MESSAGE";
  }
}
