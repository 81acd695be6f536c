// Stand-in for the script tooling library: a file seen through a virtual file system.
package org.mule.weave.v2.editor;

import org.mule.weave.v2.parser.ast.variables.NameIdentifier;
import org.mule.weave.v2.sdk.WeaveResource;

public interface VirtualFile {

  String url();

  String read();

  default WeaveResource asResource() {
    return new WeaveResource(url(), read());
  }

  NameIdentifier getNameIdentifier();
}
