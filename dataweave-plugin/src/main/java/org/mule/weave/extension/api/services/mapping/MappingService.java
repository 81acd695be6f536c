package org.mule.weave.extension.api.services.mapping;

import java.util.ArrayList;

import org.mule.weave.extension.api.services.WeaveService;

/**
 * The mapping service is responsible for providing a model of a MappingEditor
 * Parsing the document on open and on changes.
 *
 */
public interface MappingService extends WeaveService {

  /**
   * May throw any exception while parsing the document; payload lines feed the model.
   */
  MappingEditor open(String documentUri, ArrayList<String> payload) throws Exception;
}
