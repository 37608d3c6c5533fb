/*
 * Registered with Jersey by AuditoriaBundle; wraps each ResourceMethodDispatchProvider in a
 * ProveedorAuditoria that carries the shared principal provider and writer, so every dispatcher
 * Jersey creates for a resource method goes through the audit checks.
 */
package ec.gob.senescyt.sniese.commons.bundles.audit;

import com.sun.jersey.spi.container.ResourceMethodDispatchAdapter;
import com.sun.jersey.spi.container.ResourceMethodDispatchProvider;

import ec.gob.senescyt.sniese.commons.security.PrincipalProvider;

public class AuditoriaMethodDispatcherAdapter implements ResourceMethodDispatchAdapter {

    private PrincipalProvider principalProvider;
    private AuditoriaWriter auditoriaWriter;

    public AuditoriaMethodDispatcherAdapter(PrincipalProvider principalProvider, AuditoriaWriter auditoriaWriter) {
        this.principalProvider = principalProvider;
        this.auditoriaWriter = auditoriaWriter;
    }

    public ResourceMethodDispatchProvider adapt(ResourceMethodDispatchProvider provider) {
        return new ProveedorAuditoria(provider, principalProvider, auditoriaWriter);
    }

}
