/*
 * Holds shared string constants, here the identifier for the DataWeave nature.
 */
package com.calralia.contribution;

public final class Constants {

  public static final String DW_NATURE = "dw_nature";

  private Constants() {
  }

}
