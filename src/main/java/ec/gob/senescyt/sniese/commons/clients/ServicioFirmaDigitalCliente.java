/*
 * Calls the remote digital-signature service. One method posts the text, the current user's
 * username and a password, and returns the JSON reply. The other posts a password to the
 * credential-check resource and reports success as HTTP 200.
 */
package ec.gob.senescyt.sniese.commons.clients;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.jersey.api.client.ClientResponse;

import ec.gob.senescyt.sniese.commons.core.InformacionFirma;
import ec.gob.senescyt.sniese.commons.security.PrincipalProvider;
import ec.gob.senescyt.sniese.commons.security.Usuario;

public class ServicioFirmaDigitalCliente extends AbstractServicioCliente implements ServicioCliente {

    private static final String URL_PARA_FIRMAR = "firmaDigital";
    private static final String URL_PARA_VERIFICAR_CREDENCIALES = "firmaDigital/credenciales/validar";

    public ServicioFirmaDigitalCliente(ServicioFactory factory, PrincipalProvider principalProvider) {
        super(factory, principalProvider);
    }

    public JsonNode firmaDigital(String textoAFirmar, String contrasenia) {
        // A null user from the provider makes the getNombreUsuario call below throw
        // NullPointerException.
        Usuario usuario = principalProvider.obtenerUsuario();
        InformacionFirma entidad = new InformacionFirma(textoAFirmar, usuario.getNombreUsuario(), contrasenia);
        ClientResponse clientResponse = post(URL_PARA_FIRMAR, entidad);
        return clientResponse.getEntity(JsonNode.class);
    }

    public boolean verificarCredenciales(String contrasenia) {
        // Any status other than exactly 200, including other 2xx codes, counts as failed
        // verification.
        return post(URL_PARA_VERIFICAR_CREDENCIALES,contrasenia).getStatus() == 200;
    }
}
