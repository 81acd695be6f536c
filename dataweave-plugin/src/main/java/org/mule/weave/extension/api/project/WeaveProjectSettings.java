/*
 * Project settings, each exposed as a StringSetting readable as a string, int or boolean, except
 * agentFolder, which may be absent.
 */
package org.mule.weave.extension.api.project;

import java.util.Optional;

public interface WeaveProjectSettings {

  StringSetting wlangVersion();

  StringSetting languageLevelVersion();

  StringSetting validationLevel();

  StringSetting batVersion();

  StringSetting batWrapperVersion();

  StringSetting previewTimeout();

  StringSetting useLiteralOnInsertType();

  StringSetting scaffoldingElementNumber();

  StringSetting testRunnerEnvVarFileName();

  OptionalStringSetting agentFolder();

  interface StringSetting {

    String value();

    int intValue();

    boolean booleanValue();

  }

  /**
   * Used where a setting can have no value, reported as an empty Optional rather than a string.
   */
  interface OptionalStringSetting {

    Optional<String> value();
  }

}
