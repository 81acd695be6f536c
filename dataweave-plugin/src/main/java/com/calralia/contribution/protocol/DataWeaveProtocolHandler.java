/*
 * Gives the protocol layer one injected DataWeaveProtocolService and names DataWeaveProtocolClient
 * as the client interface that goes with it.
 */
package com.calralia.contribution.protocol;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;

import org.mule.dx.platform.api.protocol.ProtocolHandler;
import org.mule.weave.lsp.extension.protocol.DataWeaveProtocolClient;
import org.mule.weave.lsp.extension.protocol.DataWeaveProtocolService;

@Singleton
public class DataWeaveProtocolHandler implements ProtocolHandler<DataWeaveProtocolClient, DataWeaveProtocolService> {

    @Inject
    public DataWeaveProtocolService service;

    @Override
    public DataWeaveProtocolService createService(List<String> arguments) {
        // The arguments are ignored, so every call returns the same injected instance rather than
        // building a new service.
        return this.service;
    }

    public Class<? extends DataWeaveProtocolClient> getClientInterface() {
        return DataWeaveProtocolClient.class;
    }
}
