// Stand-in for the DataWeave language-server library: the DataWeave settings of a workspace, updated from the
// client's configuration.
package org.mule.weave.lsp.project;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.mule.weave.extension.api.project.WeaveProjectSettings;

public class Settings implements WeaveProjectSettings {

  private final Map<String, String> values = new LinkedHashMap<>();

  public Settings() {
    values.put(WLANG_VERSION_PROP_NAME(), "2.6.0");
    values.put(LANGUAGE_LEVEL_PROP_NAME(), "2.6");
    values.put("validationLevel", "type");
    values.put(BAT_VERSION_PROP_NAME(), "1.0.0");
    values.put("batWrapperVersion", "1.0.0");
    values.put("previewTimeout", "30000");
    values.put("useLiteralOnInsertType", "false");
    values.put("scaffoldingElementNumber", "5");
    values.put("testRunnerEnvVarFileName", "");
    values.put("agentFolder", "");
  }

  public static String WLANG_VERSION_PROP_NAME() {
    return "wlangVersion";
  }

  public static String LANGUAGE_LEVEL_PROP_NAME() {
    return "languageLevel";
  }

  public static String BAT_VERSION_PROP_NAME() {
    return "batVersion";
  }

  /**
   * Applies the given values and returns the names whose value changed; unknown names are ignored.
   */
  public synchronized String[] update(Map<String, String> newValues) {
    List<String> changed = new ArrayList<>();
    newValues.forEach((name, value) -> {
      if (values.containsKey(name) && value != null && !value.equals(values.get(name))) {
        values.put(name, value);
        changed.add(name);
      }
    });
    return changed.toArray(new String[0]);
  }

  private StringSetting setting(String name) {
    return new StringSetting() {
      public String value() {
        return values.get(name);
      }

      public int intValue() {
        return Integer.parseInt(value());
      }

      public boolean booleanValue() {
        return Boolean.parseBoolean(value());
      }
    };
  }

  public StringSetting wlangVersion() {
    return setting(WLANG_VERSION_PROP_NAME());
  }

  public StringSetting languageLevelVersion() {
    return setting(LANGUAGE_LEVEL_PROP_NAME());
  }

  public StringSetting validationLevel() {
    return setting("validationLevel");
  }

  public StringSetting batVersion() {
    return setting(BAT_VERSION_PROP_NAME());
  }

  public StringSetting batWrapperVersion() {
    return setting("batWrapperVersion");
  }

  public StringSetting previewTimeout() {
    return setting("previewTimeout");
  }

  public StringSetting useLiteralOnInsertType() {
    return setting("useLiteralOnInsertType");
  }

  public StringSetting scaffoldingElementNumber() {
    return setting("scaffoldingElementNumber");
  }

  public StringSetting testRunnerEnvVarFileName() {
    return setting("testRunnerEnvVarFileName");
  }

  public OptionalStringSetting agentFolder() {
    return () -> Optional.ofNullable(values.get("agentFolder")).filter(v -> !v.isEmpty());
  }
}
