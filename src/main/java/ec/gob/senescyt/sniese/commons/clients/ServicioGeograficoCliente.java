/*
 * Looks up a country by id on the remote geographic service and returns the response body as JSON.
 */
package ec.gob.senescyt.sniese.commons.clients;

import com.fasterxml.jackson.databind.JsonNode;

import ec.gob.senescyt.sniese.commons.security.PrincipalProvider;

public class ServicioGeograficoCliente extends AbstractServicioCliente implements ServicioCliente {

    private static final String URL_PARA_OBTENER_PAIS = "paises/";

    public ServicioGeograficoCliente(ServicioFactory factory, PrincipalProvider principalProvider) {
        super(factory, principalProvider);
    }

    public JsonNode obtenerPaisConId(String idPais) {
        // The id is appended after "paises/", so id "42" requests the path "paises/42"; no query
        // parameters are sent.
        return get(URL_PARA_OBTENER_PAIS+idPais, null).getEntity(JsonNode.class);
    }
}
