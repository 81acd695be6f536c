/*
 * Collects a project's WeaveService components by keeping each injected ComponentFactory whose
 * associated type is a WeaveService subtype and asking the project for the component of that type.
 * With no factories bound, the result is an empty list.
 */
package com.calralia.contribution.project;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.component.ComponentLifecycle;
import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.services.WeaveService;

@Singleton
public class DefaultWeaveServiceManager implements WeaveServiceManager {

  @Inject(optional = true)
  private Set<ComponentFactory<?>> componentFactories = Collections.emptySet();

  @Override
  public List<WeaveService> servicesFor(Project project) {
    return componentFactories.stream()
          .filter(cf -> WeaveService.class.isAssignableFrom(cf.associatedType())).map(cf -> {
            final Optional<? extends ComponentLifecycle> component = project.getComponent(cf.associatedType());
            // Optional.get throws NoSuchElementException if the project has no component of that
            // type, so each matching factory's component must already exist on the project.
            return (WeaveService) component.get();
          }).collect(Collectors.toList());
  }
}
