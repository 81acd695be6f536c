// Stand-in for the script tooling library: the outcome of a phase, a result and/or error messages.
package org.mule.weave.v2.parser.phase;

import java.util.List;

import org.mule.weave.v2.parser.Message;
import org.mule.weave.v2.parser.location.WeaveLocation;

import scala.Tuple2;
import scala.collection.immutable.Seq;
import scala.jdk.javaapi.CollectionConverters;

public class PhaseResult<T> {

  private final T result;
  private final List<Tuple2<WeaveLocation, Message>> errors;

  public PhaseResult(T result, List<Tuple2<WeaveLocation, Message>> errors) {
    this.result = result;
    this.errors = List.copyOf(errors);
  }

  public boolean hasResult() {
    return result != null;
  }

  public boolean hasErrors() {
    return !errors.isEmpty();
  }

  /** The result; fails when there is none. */
  public T getResult() {
    if (result == null) {
      throw new IllegalStateException("No result: " + errors);
    }
    return result;
  }

  public Seq<Tuple2<WeaveLocation, Message>> errorMessages() {
    return CollectionConverters.asScala(errors).toList();
  }
}
