/*
 * Fetches file records from the remote "archivos" resource by id. Each id becomes a repeated "id"
 * query parameter, and an optional hash is added as one more parameter. The GET goes through the
 * inherited get, and the "elementos" field of the JSON body is returned.
 */
package ec.gob.senescyt.sniese.commons.clients;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import ec.gob.senescyt.sniese.commons.security.PrincipalProvider;

import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

public class ServicioArchivosCliente extends AbstractServicioCliente implements ServicioCliente {

    private static final String URL_PARA_OBTENER_ARCHIVOS = "archivos";

    public ServicioArchivosCliente(ServicioFactory factory, PrincipalProvider principalProvider) {
        super(factory, principalProvider);
    }

    public JsonNode obtenerArchivosConId(List<Integer> ids) {
        MultivaluedMap<String, String> parametros = construirParametrosConIds(ids);
        JsonNode node = obtenerArchivosConParametros(parametros);
        // Returns null if the response JSON has no "elementos" field, since JsonNode.get yields
        // null for a missing field.
        return node.get("elementos");
    }

    private MultivaluedMap<String,String> construirParametrosConIds(List<Integer> ids) {
        MultivaluedMap<String, String> parametros = new MultivaluedMapImpl();
        // For ids [3, 7] this yields the query id=3&id=7; an empty list adds no parameters.
        for(Integer id : ids) {
            parametros.add("id",String.valueOf(id));
        }
        return parametros;
    }

    private JsonNode obtenerArchivosConParametros(MultivaluedMap<String, String> parametros) {
        ClientResponse response = get(URL_PARA_OBTENER_ARCHIVOS, parametros);
        return response.getEntity(JsonNode.class);
    }

    public JsonNode obtenerArchivosConId(List<Integer> ids, String hash) {
        MultivaluedMap<String, String> parametros = construirParametrosConIds(ids);
        parametros.add("hash",hash);
        JsonNode node = obtenerArchivosConParametros(parametros);
        return node.get("elementos");
    }
}
