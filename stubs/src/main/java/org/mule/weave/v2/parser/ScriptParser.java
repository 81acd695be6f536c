// Stand-in for the script tooling library: the plain script parser behind DocumentParser and MappingParser.
// Header directives come before a `---` line and the body after it; without `---` the text is a module (header
// only) when it starts with `%dw` or a directive, else all body. The body is parsed as object/array literals,
// literals and `a.b.c` selectors; anything else becomes an opaque expression node spanning its text.
package org.mule.weave.v2.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.ast.OpaqueExpressionNode;
import org.mule.weave.v2.parser.ast.header.DirectiveNode;
import org.mule.weave.v2.parser.ast.selectors.SelectorNode;
import org.mule.weave.v2.parser.ast.structure.ArrayNode;
import org.mule.weave.v2.parser.ast.structure.DocumentNode;
import org.mule.weave.v2.parser.ast.structure.KeyValuePairNode;
import org.mule.weave.v2.parser.ast.structure.LiteralNode;
import org.mule.weave.v2.parser.ast.structure.ObjectNode;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;
import org.mule.weave.v2.parser.ast.variables.VariableReferenceNode;
import org.mule.weave.v2.parser.location.Position;
import org.mule.weave.v2.parser.location.WeaveLocation;
import org.mule.weave.v2.parser.phase.ParsingResult;
import org.mule.weave.v2.parser.phase.PhaseResult;
import org.mule.weave.v2.sdk.WeaveResource;

import scala.Option;
import scala.Tuple2;

final class ScriptParser {

  private static final Set<String> HEADER_WORDS = Set.of("%dw", "fun", "var", "type", "import", "input", "output", "ns");
  private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?");
  private static final Pattern FROM = Pattern.compile("\\bfrom\\b");

  /** A syntax error at an index. */
  private static final class ParseError extends RuntimeException {
    private final int index;

    ParseError(String message, int index) {
      super(message, null, false, false);
      this.index = index;
    }
  }

  /** An object or array literal of another than the simple shape: it is kept as an opaque node. */
  private static final class NotSimple extends RuntimeException {
    NotSimple() {
      super(null, null, false, false);
    }
  }

  private static final NotSimple NOT_SIMPLE = new NotSimple();

  private final String src;
  private final List<Integer> lineStarts = new ArrayList<>(List.of(0));

  private ScriptParser(String src) {
    this.src = src;
    for (int i = src.indexOf('\n'); i >= 0; i = src.indexOf('\n', i + 1)) {
      lineStarts.add(i + 1);
    }
  }

  @SuppressWarnings("unchecked")
  static <T extends AstNode> PhaseResult<ParsingResult<T>> parse(WeaveResource resource) {
    ScriptParser parser = new ScriptParser(resource.content() == null ? "" : resource.content());
    try {
      return new PhaseResult<>(new ParsingResult<>(resource, (T) parser.document()), List.of());
    } catch (ParseError e) {
      WeaveLocation location = parser.location(e.index, Math.min(e.index + 1, parser.src.length()));
      String text = e.getMessage() + " at " + parser.where(e.index);
      return new PhaseResult<>(null, List.of(new Tuple2<>(location, new Message(text))));
    }
  }

  private Position position(int index) {
    int line = Collections.binarySearch(lineStarts, index);
    line = line < 0 ? -line - 2 : line;
    return new Position(index, line, index - lineStarts.get(line));
  }

  private String where(int index) {
    Position p = position(index);
    return "line " + (p.getLine() + 1) + ", column " + (p.getColumn() + 1);
  }

  private WeaveLocation location(int start, int end) {
    return new WeaveLocation(position(start), position(end));
  }

  private DocumentNode document() {
    int len = src.length();
    List<Integer> lines = topLevelLineStarts();
    int separator = lines.stream().filter(start -> src.startsWith("---", start)).findFirst().orElse(-1);
    boolean module = separator < 0 && lines.stream().filter(start -> !isComment(start)).findFirst()
        .map(start -> HEADER_WORDS.contains(word(start))).orElse(false);
    int headerEnd = separator >= 0 ? separator : module ? len : 0;
    List<Integer> starts = lines.stream().filter(s -> s < headerEnd && HEADER_WORDS.contains(word(s))).toList();
    List<AstNode> header = new ArrayList<>();
    for (int k = 0; k < starts.size(); k++) {
      if (!word(starts.get(k)).equals("%dw")) {
        header.add(directive(starts.get(k), contentEnd(starts.get(k), k + 1 < starts.size() ? starts.get(k + 1) : headerEnd)));
      }
    }
    AstNode root = null;
    if (!module) {
      int bodyStart = separator >= 0 ? separator + 3 : 0;
      root = value(bodyStart, len);
      if (root == null) {
        throw new ParseError("Empty script body", Math.max(0, Math.min(bodyStart, len - 1)));
      }
    }
    return new DocumentNode(header, root, location(0, len));
  }

  /** A directive, named by the word after its keyword (after `from` for an import). */
  private DirectiveNode directive(int start, int end) {
    String kind = word(start);
    int nameStart = skipSpace(start + kind.length(), end);
    Matcher from = FROM.matcher(src).region(nameStart, end);
    if (kind.equals("import") && from.find()) {
      nameStart = skipSpace(from.end(), end);
    }
    int nameEnd = nameStart;
    while (nameEnd < end && (Character.isLetterOrDigit(src.charAt(nameEnd)) || "_$/.+-*".indexOf(src.charAt(nameEnd)) >= 0
        || src.startsWith("::", nameEnd) || nameEnd > 0 && src.startsWith("::", nameEnd - 1))) {
      nameEnd++;
    }
    NameIdentifier name = new NameIdentifier(src.substring(nameStart, nameEnd), Option.empty(), location(nameStart, nameEnd));
    return new DirectiveNode(kind, name, src.substring(start, end), location(start, end));
  }

  private String word(int i) {
    return src.startsWith("%dw", i) ? "%dw" : src.substring(i, identifierEnd(i));
  }

  /** Parses [s, e) as a value; null when it holds nothing but blanks and comments. */
  private AstNode value(int s, int e) {
    s = skipSpace(s, e);
    e = contentEnd(s, e);
    if (s >= e) {
      return null;
    }
    char c = src.charAt(s);
    String text = src.substring(s, e);
    try {
      if ((c == '{' || c == '[') && matchClose(s) == e - 1) {
        return c == '{' ? object(s, e) : array(s, e);
      } else if (isQuote(c) && skipString(s) == e) {
        return new LiteralNode(LiteralNode.Kind.STRING, text, location(s, e));
      } else if (NUMBER.matcher(text).matches()) {
        return new LiteralNode(LiteralNode.Kind.NUMBER, text, location(s, e));
      } else if (text.equals("true") || text.equals("false")) {
        return new LiteralNode(LiteralNode.Kind.BOOLEAN, text, location(s, e));
      } else if (text.equals("null")) {
        return new LiteralNode(LiteralNode.Kind.NULL, text, location(s, e));
      }
      AstNode selector = selector(s, e);
      if (selector != null) {
        return selector;
      }
    } catch (NotSimple notSimple) {
      // kept as an opaque expression
    }
    return new OpaqueExpressionNode(text, location(s, e));
  }

  private ObjectNode object(int s, int e) {
    List<KeyValuePairNode> fields = new ArrayList<>();
    for (int[] part : split(s + 1, e - 1)) {
      int ks = skipSpace(part[0], part[1]);
      boolean quoted = ks < part[1] && isQuote(src.charAt(ks));
      int ke = quoted ? skipString(ks) : identifierEnd(ks);
      int colon = skipSpace(ke, part[1]);
      AstNode value = ke > ks && colon < part[1] && src.charAt(colon) == ':' ? value(colon + 1, part[1]) : null;
      if (value == null) {
        throw NOT_SIMPLE;
      }
      String key = quoted ? src.substring(ks + 1, ke - 1) : src.substring(ks, ke);
      fields.add(new KeyValuePairNode(key, value, location(ks, value.location().getEndPosition().getIndex())));
    }
    return new ObjectNode(fields, location(s, e));
  }

  private ArrayNode array(int s, int e) {
    List<AstNode> elements = new ArrayList<>();
    for (int[] part : split(s + 1, e - 1)) {
      AstNode element = value(part[0], part[1]);
      if (element == null) {
        throw NOT_SIMPLE;
      }
      elements.add(element);
    }
    return new ArrayNode(elements, location(s, e));
  }

  /** `name(.field)*`, a field being an identifier or a quoted string; null for another shape. */
  private AstNode selector(int s, int e) {
    int i = identifierEnd(s);
    if (i == s) {
      return null;
    }
    AstNode node = new VariableReferenceNode(new NameIdentifier(src.substring(s, i), Option.empty(), location(s, i)), location(s, i));
    while (i < e && src.charAt(i) == '.') {
      boolean quoted = i + 1 < e && isQuote(src.charAt(i + 1));
      int fe = quoted ? skipString(i + 1) : identifierEnd(i + 1);
      if (fe == i + 1) {
        return null;
      }
      node = new SelectorNode(node, quoted ? src.substring(i + 2, fe - 1) : src.substring(i + 1, fe), location(s, fe));
      i = fe;
    }
    return i == e ? node : null;
  }

  /** The ranges of [s, e) between top-level commas; none when [s, e) is blank. */
  private List<int[]> split(int s, int e) {
    List<int[]> parts = new ArrayList<>();
    if (skipSpace(s, e) == e) {
      return parts;
    }
    int partStart = s;
    for (int i = s; i < e; i = next(i)) {
      if (src.charAt(i) == ',') {
        parts.add(new int[] {partStart, i});
        partStart = i + 1;
      }
    }
    parts.add(new int[] {partStart, e});
    return parts;
  }

  /** The index after the token at i: a string, a comment, a bracketed group or one character. */
  private int next(int i) {
    int t = skipTrivia(i);
    return t != i ? t : "{[(".indexOf(src.charAt(i)) >= 0 ? matchClose(i) + 1 : i + 1;
  }

  /**
   * Index of the first non-blank character of each line that starts outside any bracket, string or comment; also
   * checks that brackets, strings and comments are closed.
   */
  private List<Integer> topLevelLineStarts() {
    List<Integer> starts = new ArrayList<>();
    boolean lineStart = true;
    int i = 0;
    while (i < src.length()) {
      char c = src.charAt(i);
      if (Character.isWhitespace(c)) {
        lineStart |= c == '\n';
        i++;
        continue;
      } else if ("}])".indexOf(c) >= 0) {
        throw new ParseError("Unbalanced '" + c + "': nothing to close", i);
      } else if (lineStart) {
        starts.add(i);
        lineStart = false;
      }
      i = next(i);
    }
    return starts;
  }

  /** Index of the bracket closing the one at open. */
  private int matchClose(int open) {
    char opener = src.charAt(open);
    char closer = opener == '{' ? '}' : opener == '[' ? ']' : ')';
    for (int i = open + 1; i < src.length(); i = next(i)) {
      char c = src.charAt(i);
      if (c == closer) {
        return i;
      } else if ("}])".indexOf(c) >= 0) {
        throw new ParseError("Unbalanced '" + opener + "' (opened at " + where(open) + "): found '" + c + "'", i);
      }
    }
    throw new ParseError("Unbalanced '" + opener + "': it is never closed", open);
  }

  /** The index after the string or comment starting at i, or i when none starts there. */
  private int skipTrivia(int i) {
    if (isQuote(src.charAt(i))) {
      return skipString(i);
    } else if (isComment(i) && src.charAt(i + 1) == '/') {
      int newLine = src.indexOf('\n', i);
      return newLine < 0 ? src.length() : newLine;
    } else if (isComment(i)) {
      int close = src.indexOf("*/", i + 2);
      if (close < 0) {
        throw new ParseError("Unclosed comment", i);
      }
      return close + 2;
    }
    return i;
  }

  private int skipString(int i) {
    char quote = src.charAt(i);
    int j = i + 1;
    while (j < src.length() && src.charAt(j) != quote) {
      boolean interpolation = quote != '`' && src.startsWith("$(", j);
      j = src.charAt(j) == '\\' ? j + 2 : interpolation ? matchClose(j + 1) + 1 : j + 1;
    }
    if (j >= src.length()) {
      throw new ParseError("Unclosed string", i);
    }
    return j + 1;
  }

  /** A comment starts at i (a `//` right after `:` is part of a URI, as in `ns ns0 http://...`). */
  private boolean isComment(int i) {
    return src.startsWith("/*", i) || src.startsWith("//", i) && (i == 0 || src.charAt(i - 1) != ':');
  }

  /** Skips blanks and comments from s. */
  private int skipSpace(int s, int e) {
    while (s < e && (Character.isWhitespace(src.charAt(s)) || isComment(s))) {
      s = isComment(s) ? skipTrivia(s) : s + 1;
    }
    return Math.min(s, e);
  }

  /** The end of the last token of [s, e) that is no blank or comment. */
  private int contentEnd(int s, int e) {
    int end = s;
    for (int i = s; i < e; ) {
      boolean content = !Character.isWhitespace(src.charAt(i)) && !isComment(i);
      i = next(i);
      end = content ? i : end;
    }
    return Math.min(end, e);
  }

  private int identifierEnd(int i) {
    int j = i;
    while (j < src.length() && (Character.isLetter(src.charAt(j)) || src.charAt(j) == '_' || src.charAt(j) == '$'
        || j > i && Character.isDigit(src.charAt(j)))) {
      j++;
    }
    return j;
  }

  private static boolean isQuote(char c) {
    return c == '"' || c == '\'' || c == '`';
  }
}
