// Stand-in for the platform API: a project component that is started when created and stopped at the end.
package org.mule.dx.platform.api.component;

public interface ComponentLifecycle {

  void start();

  void stop();
}
