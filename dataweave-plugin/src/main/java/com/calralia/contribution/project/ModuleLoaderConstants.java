/*
 * String names for module loaders, plus the file extensions json and xsd.
 */
package com.calralia.contribution.project;

public class ModuleLoaderConstants {

  public static String JAVA = "java";
  public static String JSONSCHEMA = "jsonschema";
  public static String JSON_EXTENSION = "json";
  public static String XSD_EXTENSION = "xsd";
  public static String XMLSCHEMA = "xmlschema";
}
