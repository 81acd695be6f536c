// Stand-in for the script tooling library: processes a custom annotation of scripts.
package org.mule.weave.v2.api.tooling.annotation;

public interface DWAnnotationProcessor {
}
