/*
 * Keeps one DataWeaveProtocolClientDelegate for the service's whole lifetime and points it at
 * whichever client connect receives. getClient hands out that same delegate object before and
 * after connect; only its target changes.
 */
package com.calralia.contribution.protocol;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.protocol.ClientAware;
import org.mule.weave.lsp.extension.protocol.DataWeaveProtocolClient;
import org.mule.weave.lsp.extension.protocol.DataWeaveProtocolClientDelegate;
import org.mule.weave.lsp.extension.protocol.DataWeaveProtocolService;

@Singleton
public class DefaultDataWeaveProtocolService implements DataWeaveProtocolService, ClientAware<DataWeaveProtocolClient> {


    private DataWeaveProtocolClientDelegate client;

    public DefaultDataWeaveProtocolService() {
        // Created in the constructor, so getClient never returns null, even before connect has
        // been called.
        this.client = new DataWeaveProtocolClientDelegate();
    }

    @Override
    public void connect(DataWeaveProtocolClient client) {
        // A later connect replaces the earlier client on the same delegate instead of creating a
        // new one.
        this.client.setDelegate(client);
    }

    @Override
    public DataWeaveProtocolClient getClient() {
        return this.client;
    }
}
