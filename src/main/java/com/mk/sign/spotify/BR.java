/*
 * Holds the integer ids for the binding variables named _all and viewmodel.
 */
package com.mk.sign.spotify;

public class BR {
  public static final int _all = 0;
  
  public static final int viewmodel = 1;
}
