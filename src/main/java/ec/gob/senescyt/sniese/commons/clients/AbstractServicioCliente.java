/*
 * Shared base for HTTP clients that call remote JSON services through a Jersey client. Subclasses
 * pass a resource path, and the factory joins it onto its domain to form the URL. construirCliente
 * then adds any query parameters and sets JSON as both the accept and content type. When the
 * principal provider returns a user, it also adds an Authorization header carrying that user's
 * credential. Both get and post build their requests through it.
 */
package ec.gob.senescyt.sniese.commons.clients;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import ec.gob.senescyt.sniese.commons.security.PrincipalProvider;

import java.io.Serializable;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

public abstract class AbstractServicioCliente implements ServicioCliente {

    private final ServicioFactory factory;
    protected PrincipalProvider principalProvider;
    /**
     * One Jersey client is created in the constructor and reused for every request this instance
     * sends.
     */
    private final Client cliente;

    public AbstractServicioCliente(ServicioFactory factory, PrincipalProvider principalProvider) {
        this.factory = factory;
        this.principalProvider = principalProvider;
        this.cliente = Client.create();
    }

    @Override
    public ClientResponse get(String recurso, MultivaluedMap<String, String> parametros) {
        WebResource.Builder builder = construirCliente(recurso, parametros);
        return builder.get(ClientResponse.class);
    }

    @Override
    public ClientResponse post(String recurso, Serializable entidad) {
        return construirCliente(recurso, null).post(ClientResponse.class, entidad);
    }

    private WebResource.Builder construirCliente(String recurso, MultivaluedMap<String, String> parametros) {
        WebResource resource = cliente.resource(factory.urlParaRecurso(recurso));
        if (parametros != null) {
            resource = resource.queryParams(parametros);
        }
        // The user is looked up here and again inside obtenerAuthToken, so the provider is called
        // twice when a user exists.
        if (principalProvider.obtenerUsuario() != null) {
            return resource
                    .header(AUTHORIZATION_HEADER, obtenerAuthToken())
                    .accept(MediaType.APPLICATION_JSON_TYPE)
                    .type(MediaType.APPLICATION_JSON_TYPE);
        } else {
            return resource
                    .accept(MediaType.APPLICATION_JSON_TYPE)
                    .type(MediaType.APPLICATION_JSON_TYPE);
        }
    }

    private String obtenerAuthToken() {
        return principalProvider.obtenerUsuario().getCredencial();
    }
}
