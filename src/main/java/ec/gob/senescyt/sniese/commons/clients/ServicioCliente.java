/*
 * Contract for remote-service clients: a GET with query parameters and a POST with a serializable
 * body, both returning the raw Jersey response.
 */
package ec.gob.senescyt.sniese.commons.clients;

import com.sun.jersey.api.client.ClientResponse;

import java.io.Serializable;

import javax.ws.rs.core.MultivaluedMap;

public interface ServicioCliente {

    String AUTHORIZATION_HEADER = "Authorization";
    ClientResponse get(String recurso, MultivaluedMap<String, String> parametros);
    ClientResponse post(String recurso, Serializable entidad);
}
