package org.mule.weave.extension.api.project;

public class Nature {

  /**
   * Every nature name carries this prefix, e.g. nature("project") gives "DW_PROJECT".
   */
  private static final String DW_NATURE_PREFIX = "DW_";

  public static final String DW_NATURE_PROJECT = nature("PROJECT");

  /**
   * Create a nature with a given name
   *
   * @param name the name of the nature
   */
  public static String nature(String name) {
    // Uppercases with the default locale; a null name throws NullPointerException.
    return DW_NATURE_PREFIX + name.toUpperCase();
  }
}
