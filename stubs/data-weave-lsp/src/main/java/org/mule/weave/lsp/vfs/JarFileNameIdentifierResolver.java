// Stand-in for the DataWeave language-server library: the name identifier of a DataWeave file from its
// path relative to its root, e.g. a/b/C.dwl is a::b::C.
package org.mule.weave.lsp.vfs;

import org.mule.weave.lsp.utils.VFUtils;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

import scala.Option;

public class JarFileNameIdentifierResolver {

  public NameIdentifier resolve(String relativePath) {
    String path = relativePath.replace('\\', '/');
    if (path.endsWith(VFUtils.DWL_EXTENSION)) {
      path = path.substring(0, path.length() - VFUtils.DWL_EXTENSION.length());
    }
    return new NameIdentifier(String.join("::", path.split("/")), Option.empty());
  }
}
