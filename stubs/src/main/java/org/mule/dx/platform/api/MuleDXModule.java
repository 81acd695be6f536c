// Stand-in for the platform API: base class of the Guice modules a plug-in registers with the host.
package org.mule.dx.platform.api;

import com.google.inject.AbstractModule;

public abstract class MuleDXModule extends AbstractModule {
}
