// Stand-in for the script tooling library: turns plain AsciiDoc documentation into Markdown.
package org.mule.weave.v2.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AsciiDocMigrator {

  private static final Pattern TITLE = Pattern.compile("(=+)\\s+(.*)");

  private AsciiDocMigrator() {
  }

  /** Titles, bold, links and source/listing blocks; other text is kept. */
  public static String toMarkDown(String asciiDoc) {
    if (asciiDoc == null) {
      return "";
    }
    StringBuilder markdown = new StringBuilder();
    String language = "";
    boolean inBlock = false;
    for (String line : asciiDoc.split("\r?\n", -1)) {
      String trimmed = line.trim();
      if (!inBlock && trimmed.matches("\\[source(,.*)?]")) {
        String[] parts = trimmed.substring(1, trimmed.length() - 1).split(",");
        language = parts.length > 1 ? parts[1].trim() : "";
        continue;
      }
      if (trimmed.equals("----")) {
        markdown.append(inBlock ? "```" : "```" + language).append('\n');
        inBlock = !inBlock;
        language = "";
        continue;
      }
      if (inBlock) {
        markdown.append(line).append('\n');
        continue;
      }
      Matcher title = TITLE.matcher(line);
      String converted = (title.matches() ? "#".repeat(title.group(1).length()) + " " + title.group(2) : line)
          .replaceAll("(?<![*\\w])\\*(\\S(?:[^*\\n]*\\S)?)\\*(?![*\\w])", "**$1**")
          .replaceAll("link:(\\S+?)\\[([^\\]]*)]", "[$2]($1)");
      markdown.append(converted).append('\n');
    }
    return markdown.substring(0, Math.max(0, markdown.length() - 1));
  }
}
