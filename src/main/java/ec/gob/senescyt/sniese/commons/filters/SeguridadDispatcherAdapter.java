/*
 * Jersey adapter that wraps each resource method dispatch provider in a ProveedorSeguridad, which
 * is what puts the @RecursoSeguro checks into effect.
 */
package ec.gob.senescyt.sniese.commons.filters;

import com.sun.jersey.spi.container.ResourceMethodDispatchAdapter;
import com.sun.jersey.spi.container.ResourceMethodDispatchProvider;

import javax.ws.rs.ext.Provider;

@Provider
public class SeguridadDispatcherAdapter implements ResourceMethodDispatchAdapter {
    @Override
    public ResourceMethodDispatchProvider adapt(ResourceMethodDispatchProvider provider) {
        return new ProveedorSeguridad(provider);
    }
}
