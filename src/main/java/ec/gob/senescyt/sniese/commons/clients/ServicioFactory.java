/*
 * Holds the base domain and a token for remote services, and builds resource URLs by plain
 * concatenation.
 */
package ec.gob.senescyt.sniese.commons.clients;

import javax.validation.constraints.NotNull;

public class ServicioFactory {

    @NotNull
    private String dominio;

    @NotNull
    private String token;

    public ServicioFactory() {
    }

    public ServicioFactory(String dominio, String token) {
        this.dominio = dominio;
        this.token = token;
    }

    public String getDominio() {
        return dominio;
    }

    public String getToken() {
        return token;
    }

    public String urlParaRecurso(String recurso) {
        // No separator is inserted, so domain "base/" and resource "paises/5" give
        // "base/paises/5"; without a trailing slash on the domain the path runs straight into it.
        return dominio + recurso;
    }

}
