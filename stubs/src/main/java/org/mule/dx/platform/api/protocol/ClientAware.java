// Stand-in for the platform API: a served service that receives the remote client proxy.
package org.mule.dx.platform.api.protocol;

public interface ClientAware<C> {

  void connect(C client);
}
