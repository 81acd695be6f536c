// Stand-in for the platform API: creates a service the host serves, talking to clients of type C.
package org.mule.dx.platform.api.protocol;

import java.util.List;

public interface ProtocolHandler<C, S> {

  S createService(List<String> arguments);

  Class<? extends C> getClientInterface();
}
